/*
 * Robolectric tests of profile editing. ActivityProfileSetting opens ActivityEditProfile at one
 * page and reloads what that page saved. A step mode walks through the pages in order, and a start
 * without extras shows no page. Each page is a fragment found by its simple class name, and pages
 * not in use are hidden. Choices are option ids: the tag of each CheckBox, or the radio button's
 * id. They pass between the screens in the SELECTED extra.
 */
package com.elverel.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MemberProfile;
import com.elverel.app.ui.elverel.activities.ActivityEditProfile;
import com.elverel.app.ui.elverel.activities.ActivityProfileSetting;
import com.elverel.app.ui.elverel.fragments.EditBasicInfoFragment;
import com.elverel.app.ui.elverel.fragments.EditInterestFragment;
import com.elverel.app.ui.elverel.fragments.EditPreferenceFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import common.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static Fragment page(ActivityEditProfile edit, Class<? extends Fragment> page) {
        Fragment fragment = edit.getSupportFragmentManager().findFragmentByTag(page.getSimpleName());
        // A fragment that exists but is hidden, or has no view yet, counts as absent, so waiting
        // for a non-null page means waiting until it is actually shown.
        return fragment != null && fragment.getView() != null && !fragment.isHidden() ? fragment : null;
    }

    /**
     * Collects the Integer tag of each checked box in child order; the cast requires every child
     * of the layout to be a CheckBox tagged with an Integer.
     */
    private static ArrayList<Integer> checked(LinearLayout options) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((CheckBox) options.getChildAt(i)).isChecked()) ids.add((Integer) options.getChildAt(i).getTag());
        }
        return ids;
    }

    /**
     * Clicks the movie-type button and returns the intent it started, which carries the page
     * number and the current selection.
     */
    private static Intent movieTypesPage(ActivityProfileSetting setting) throws Exception {
        Steps.click(setting.binding.btnMovieType);
        return Steps.started(setting);
    }

    @Test
    public void aPageSavesItsAnswersWhichComeBackWhenItOpensAgain() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityProfileSetting setting = Robolectric.buildActivity(ActivityProfileSetting.class).setup().get();
        // requestState is later cast to MemberProfile, so a non-null value means the profile has
        // loaded and the name and selection below come from the server.
        AppTestSupport.idleUntil(() -> setting.getViewModel().requestState.getValue() != null);
        assertEquals("暱稱：王小明", setting.binding.tvName.getText().toString());
        Intent toPage = movieTypesPage(setting);
        // Page 2 is the movie-type preference page. The member has no movie types yet, so SELECTED
        // is an empty list rather than missing.
        assertEquals(2, toPage.getIntExtra("EDIT_PROFILE_PAGE", -1));
        assertEquals(new ArrayList<Integer>(), toPage.getIntegerArrayListExtra("SELECTED"));

        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class, toPage).setup().get();
        // The wait is for the page and also its seven options, since the page can be on screen
        // before the option boxes are added.
        AppTestSupport.idleUntil(() -> page(edit, EditPreferenceFragment.class) != null
                && ((LinearLayout) page(edit, EditPreferenceFragment.class).getView().findViewById(R.id.llOptions)).getChildCount() == 7);
        LinearLayout options = page(edit, EditPreferenceFragment.class).getView().findViewById(R.id.llOptions);
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        ((CheckBox) options.getChildAt(3)).setChecked(true);
        Steps.click(page(edit, EditPreferenceFragment.class).getView().findViewById(R.id.btnSave));
        AppTestSupport.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Robolectric does not deliver the result by itself. receiveResult hands RESULT_OK to the
        // setting screen, and the test then waits for its reloaded profile to hold two movie
        // types.
        shadowOf(setting).receiveResult(toPage, Activity.RESULT_OK, null);
        AppTestSupport.idleUntil(() -> ((MemberProfile) setting.getViewModel().requestState.getValue()).getMovieType().size() == 2);
        Intent again = movieTypesPage(setting);
        // Reopening passes the saved ids in SELECTED, and the page checks exactly those boxes, so
        // the answers survive the round trip.
        assertEquals(Arrays.asList(1, 4), again.getIntegerArrayListExtra("SELECTED"));
        ActivityEditProfile reopened = Robolectric.buildActivity(ActivityEditProfile.class, again).setup().get();
        AppTestSupport.idleUntil(() -> page(reopened, EditPreferenceFragment.class) != null
                && ((LinearLayout) page(reopened, EditPreferenceFragment.class).getView().findViewById(R.id.llOptions)).getChildCount() == 7);
        assertEquals(Arrays.asList(1, 4), checked(page(reopened, EditPreferenceFragment.class).getView().findViewById(R.id.llOptions)));
    }

    @Test
    public void stepModeSavesPageZerosChainedChoicesAndGoesOnToTheNextPage() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        // Step mode with the member-center flag set; both flags are handed on when the user backs
        // out of the flow.
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class,
                new Intent().putExtra("IS_STEP_MODE", true).putExtra("IS_FROM_MEMBER_CENTER", true)).setup().get();
        assertEquals(6, edit.binding.clIndicators.getChildCount());
        AppTestSupport.idleUntil(() -> page(edit, EditBasicInfoFragment.class) != null
                && ((RadioGroup) page(edit, EditBasicInfoFragment.class).getView().findViewById(R.id.rgCountry)).getChildCount() == 2);
        android.view.View basic = page(edit, EditBasicInfoFragment.class).getView();
        ((RadioGroup) basic.findViewById(R.id.rgCountry)).check(1);
        AppTestSupport.idleUntil(() -> ((RadioGroup) basic.findViewById(R.id.rgArea)).getChildCount() == 4);
        ((RadioGroup) basic.findViewById(R.id.rgArea)).check(11);
        AppTestSupport.idleUntil(() -> ((RadioGroup) basic.findViewById(R.id.rgCity)).getChildCount() == 4);
        ((RadioGroup) basic.findViewById(R.id.rgCity)).check(111);
        ((RadioGroup) basic.findViewById(R.id.rgGender)).check(R.id.rbMale);
        // In step mode the save button reads as a next-step button, and pressing it saves and
        // moves on instead of closing the editor.
        assertEquals("下一步", ((android.widget.Button) basic.findViewById(R.id.btnSave)).getText().toString());
        Steps.click(basic.findViewById(R.id.btnSave));
        AppTestSupport.idleUntil(() -> page(edit, EditInterestFragment.class) != null);
        // The basic-info page is now hidden, and selectedIndex 1 points at the interest page that
        // replaced it.
        assertEquals(null, page(edit, EditBasicInfoFragment.class));
        assertEquals(1, edit.getViewModel().selectedIndex);

        // The server is read directly to prove the save went through: country 1, area 11, city 111
        // and the male button come back as their text values.
        JsonObject profile = Steps.get("member/profile?token=" + UserSession.getUserToken()).getAsJsonObject("result");
        assertEquals("台灣", profile.getAsJsonObject("country").get("text").getAsString());
        assertEquals("北部", profile.getAsJsonObject("area").get("text").getAsString());
        assertEquals("台北市", profile.getAsJsonObject("city").get("text").getAsString());
        assertEquals("男", profile.getAsJsonObject("gender").get("text").getAsString());

        // Back in step mode leaves the flow. It starts ActivityProfileSetting with both flags kept
        // and finishes the editor.
        edit.getOnBackPressedDispatcher().onBackPressed();
        Intent back = Steps.started(edit);
        assertEquals(ActivityProfileSetting.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("IS_STEP_MODE", false));
        assertTrue(back.getBooleanExtra("IS_FROM_MEMBER_CENTER", false));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void withoutExtrasThereIsNoPageToShow() {
        // With no extras the activity finishes with the data-error toast, and any fragment it
        // added stays hidden.
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        assertTrue(edit.isFinishing());
        assertEquals(Steps.string(R.string.data_error), Steps.toast());
        assertFalse(edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> !f.isHidden()));
    }
}
