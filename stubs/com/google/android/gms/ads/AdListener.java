/*
 * Stand-in for the Google Mobile Ads SDK's ad listener, which no registry here serves: the callbacks
 * the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
