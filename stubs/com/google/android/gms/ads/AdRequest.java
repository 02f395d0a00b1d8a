/*
 * Stand-in for the Google Mobile Ads SDK's ad request, which no registry here serves. Test devices
 * matter only to the ad server, which is not rebuilt, so the stand-in AdView reads nothing from it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
