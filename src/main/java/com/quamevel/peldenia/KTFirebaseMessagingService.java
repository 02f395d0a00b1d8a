/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is only logged. Each incoming
 * message is counted in analytics, recorded as a received flag in the app preferences and then
 * handed to the push handler, in that order, so the handler can already see the flag.
 */
package com.quamevel.peldenia;

import app.screen.Logger;
import app.common.kit.MessageState;
import app.common.kit.PushHandler;
import common.kit.service.remote.Analytics;
import common.kit.service.remote.AppSettings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class KTFirebaseMessagingService extends FirebaseMessagingService {
    public final String TAG = "KTFirebaseMessagingService";

    @Override
    public void onNewToken(String token) {
        Logger.INSTANCE.log(this.TAG, "new token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Analytics.logEvent("firebase_on_message_received");
        AppSettings.prefs.getPrefs().edit().putBoolean(MessageState.RECEIVED, true).apply();
        PushHandler.INSTANCE.handle();
    }
}
