/*
 * Stand-in for Firebase Cloud Messaging's message, which no registry here serves: a message built from
 * the Bundle its host delivers.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
