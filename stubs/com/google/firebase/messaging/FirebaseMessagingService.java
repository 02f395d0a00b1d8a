/*
 * Stand-in for Firebase Cloud Messaging's service base class, which no registry here serves: only the
 * members the app overrides. Nothing connects to Firebase; its host hands each message to
 * onMessageReceived and each new token to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
