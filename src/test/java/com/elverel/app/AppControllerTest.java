/*
 * Checks that starting the application loads the font, flips the OPEN2 and ISUPDATE2 flags and
 * logs an app_open event. It also checks that the signed-in member is forgotten only while
 * ISUPDATE2 is still false.
 */
package com.elverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startSetsUpTheAppAndResetsTheSessionOnce() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertNotNull(AppController.fontTypeface);
        assertFalse(Hawk.get("OPEN2", true));
        assertTrue(Hawk.get("ISUPDATE2", false));
        assertEquals("app_open", FirebaseAnalytics.getInstance(app).events.get(0).first);

        // A later start keeps the member; only a start before the one-time reset forgets him.
        Hawk.put("userId", "u1");
        Hawk.put("userDO2017", "old");
        app.onCreate();
        assertEquals("u1", UserSession.getUserId());
        // Even the start that keeps the member drops the userDO2017 entry.
        assertFalse(Hawk.contains("userDO2017"));
        // Putting both flags back to their first-run values makes the next onCreate take the
        // one-time reset, which empties the stored user id.
        Hawk.put("ISUPDATE2", false);
        Hawk.put("OPEN2", true);
        app.onCreate();
        assertEquals("", app.readStoreManager.getUserId());
    }
}
