/*
 * Drives KTFirebaseMessagingService directly with a topic message and checks which notifications
 * it posts. Settings the service reads are written into the app_settings preferences before each
 * receive, and a subscription is made in setup. The version test expects the store notification
 * once, after which push items take their turn; the second test checks hour windows and expiry
 * dates and that each item is shown only once across receives.
 */
package com.quamevel.peldenia;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import app.core.shared.service.PushSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message reaches the service as its host hands it on, and the due notifications are posted. */
@RunWith(RobolectricTestRunner.class)
public class KTFirebaseMessagingServiceTest {
    private Application app;
    private NotificationManager manager;
    private KTFirebaseMessagingService service;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.setupService(KTFirebaseMessagingService.class);
        // The user subscribed to the pushed news.
        PushSubscriber.subscribe();
    }

    /**
     * Hands a message from the all topic to onMessageReceived, then idles the main looper so
     * posted work finishes before the assertions.
     */
    private void receive() {
        Bundle data = new Bundle();
        data.putString("from", "/topics/all");
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an int or string setting with commit so it is stored before the service reads it; any
     * other value type fails the cast to String.
     */
    private void remote(String key, Object value) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    /**
     * Reads the intent saved in the notification's content PendingIntent, which is what a tap
     * would start.
     */
    private Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void newerVersionIsNotifiedOnceAndOpensTheStoreListing() throws Exception {
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // One above the installed versionCode makes the remote version newer.
        remote("_current_version_code", installed + 1);
        remote("_push_content", "[{\"id\":1,\"title\":\"News\",\"url\":\"https://news.test/\"}]");

        receive();
        Notification update = shadowOf(manager).getNotification(6636321);
        assertNotNull(update);
        // Only the update is posted on this receive, although a push item is configured.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("market://details?id=" + app.getPackageName(), tapIntent(update).getDataString());
        assertEquals("com.android.vending", tapIntent(update).getPackage());

        // The code already shown is not offered again; the push items get their turn.
        manager.cancelAll();
        receive();
        assertNull(shadowOf(manager).getNotification(6636321));
        assertNotNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void pushItemsInTheirHoursAndDatesAreEachShownOnce() {
        // An hour twelve away from now, so item 2's one-hour window misses the current hour; for
        // example at 15:00 it is 3 to 4.
        int away = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        remote("_push_content", "["
            + "{\"id\":1,\"title\":\"All day\",\"url\":\"https://one.test/\",\"hourMin\":0,\"hourMax\":24},"
            + "{\"id\":2,\"title\":\"Other hours\",\"url\":\"https://two.test/\",\"hourMin\":" + away + ",\"hourMax\":" + (away + 1) + "},"
            + "{\"id\":3,\"title\":\"Expired\",\"url\":\"https://three.test/\",\"dateExpire\":\"2000-01-01\"},"
            + "{\"id\":4,\"title\":\"Until later\",\"url\":\"https://four.test/\",\"dateExpire\":\"2999-12-31\"}]");

        receive();
        assertNull(shadowOf(manager).getNotification(6636321));
        // Items 1 and 4 are posted; 2 is outside its hours and 3 has expired.
        assertEquals(2, shadowOf(manager).size());
        Intent open = tapIntent(shadowOf(manager).getNotification(1));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://one.test/", open.getDataString());
        assertEquals(app.getPackageName(), open.getPackage());
        assertNotNull(shadowOf(manager).getNotification(4));

        manager.cancelAll();
        receive();
        // Items already shown are not posted again.
        assertEquals(0, shadowOf(manager).size());
    }
}
