/*
 * Follows a GCM push through the legacy app: GCMIntentService turns a RECEIVE intent into a
 * notification, and that notification's intent opens MainActivity. MainActivity acts on the
 * MsgType extra, where type 2 forwards to the movie shell and type 1 shows a dialog. The test then
 * feeds MainActivity's GCM registration intent to the same service and checks that the push token
 * reached the server under the device's OpenUDID.
 */
package com.elverel.app.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.GCMIntentService;
import com.elverel.app.MainActivity;
import com.elverel.app.MovieMainActivityFragment;
import com.google.android.gcm.GCMRegistrar;

import org.OpenUDID.OpenUDID_manager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LegacyEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** GCM hands the intent to the app's GCMIntentService. */
    private static void deliver(Intent intent) {
        // Creates the service and calls onStartCommand by hand with flags 0 and start id 1, as the
        // system would when starting it.
        Robolectric.buildService(GCMIntentService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }

    @Test
    public void aPushMessageIsNotifiedAndItsIntentOpensTheHomeWhichActsOnItsType() throws Exception {
        AppTestSupport.online();
        // The action a GCM message arrives with, carrying the type, text and id the app reads.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("MsgType", "2").putExtra("Msg", "新片上映").putExtra("MgId", "mg01"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新片上映", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The shadow hands back the intent saved in the notification's PendingIntent without
        // sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity home = controller.get();
        // MsgType 2 makes the home start the movie shell at once and pass MgId on.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieMainActivityFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("mg01", next.getStringExtra("MgId"));

        // MsgType 1 shows the message in a dialog.
        controller.newIntent(new Intent().putExtra("MsgType", "1").putExtra("Msg", "您的訂單已完成"));
        assertEquals("您的訂單已完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // A push of another type opens the movie screens with none on top; a key goes to the screen.
        MovieMainActivityFragment other = Robolectric.buildActivity(MovieMainActivityFragment.class, new Intent().putExtra("MsgType", "9")).setup().get();
        // True means the shell handled the back key itself.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The home registered with GCM; the registration sends the push data to the server.
        deliver(shadowOf(app).getNextStartedService());
        // The server keeps push data by the device's OpenUDID; the token stored must equal the
        // registrar's id.
        AppTestSupport.idleUntil(() -> LegacyEndpoints.pushData.containsKey(OpenUDID_manager.getOpenUDID()));
        assertEquals(GCMRegistrar.getRegistrationId(app),
                LegacyEndpoints.pushData.get(OpenUDID_manager.getOpenUDID()).get("pushToken"));
    }
}
