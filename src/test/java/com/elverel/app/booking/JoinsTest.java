/*
 * Checks where the app's entry screens lead. A main screen asked for the premiere records starts
 * the order records on tab 1. A main screen given premiere share data starts the premiere screen
 * with that movie and session chosen. The member centre's order history button opens the order
 * records. Each target screen is then built from the started intent itself, so the extras are
 * checked as the screen reads them.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.data.dataobjects.PremiereShareData;
import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.activities.ActivityMemberCenter;
import com.elverel.app.ui.elverel.activities.ActivityOrderRecord;
import com.elverel.app.ui.elverel.activities.ActivityPremiere;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinsTest {

    private static Intent next(android.app.Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only what was
        // started since the last call; it returns null when nothing was started.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theSplashsLinksAndTheMemberCentreOpenTheRecordsAndThePremiere() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        Intent main = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("IS_SHOW_PREMIERE_RECORD", true);
        Intent records = next(Robolectric.buildActivity(ActivityMain.class, main).setup().get());
        assertEquals(ActivityOrderRecord.class.getName(), records.getComponent().getClassName());
        // The default of 0 differs from the expected 1, so a missing extra fails here.
        assertEquals(1, records.getIntExtra("COUPON_TAB_SELECT_POSITION", 0));
        ActivityOrderRecord shown = Robolectric.buildActivity(ActivityOrderRecord.class, records).setup().get();
        assertEquals(1, shown.binding.viewPager.getCurrentItem());
        assertEquals("去報名特映", shown.binding.actionButton.getText().toString());

        main = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("PREMIERE_SHARE_DATA", new PremiereShareData("m001", "P03"));
        Intent premiere = next(Robolectric.buildActivity(ActivityMain.class, main).setup().get());
        assertEquals(ActivityPremiere.class.getName(), premiere.getComponent().getClassName());
        ActivityPremiere screen = Robolectric.buildActivity(ActivityPremiere.class, premiere).setup().get();
        // The selected session arrives asynchronously, so the checks wait for it before reading
        // the movie and the session.
        AppTestSupport.idleUntil(() -> screen.getViewModel().liveSelectedSession.getValue() != null);
        assertEquals("m001", screen.getViewModel().liveSelectedMovie.getValue().getMovieId());
        assertEquals("P03", screen.getViewModel().liveSelectedSession.getValue().getId());

        ActivityMemberCenter centre = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        centre.binding.orderHistoryButton.performClick();
        assertEquals(ActivityOrderRecord.class.getName(), next(centre).getComponent().getClassName());
    }
}
