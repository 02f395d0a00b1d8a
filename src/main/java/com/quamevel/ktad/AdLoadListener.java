package com.quamevel.ktad;

import com.quamevel.ktad.platforms.base.KTBaseView;

/**
 * Told by a platform view how its load ended. In the first 2 s of a round the ads wait for
 * ReloadRunnable to pick the best of them; an ad that loads later, while none is shown, shows at once.
 */
public final class AdLoadListener {
    public final KTBaseView adView;
    public final KTAdView view;

    public AdLoadListener(KTBaseView adView, KTAdView view) {
        this.adView = adView;
        this.view = view;
    }

    public void onAdLoaded() {
        adView.isLoaded = true;
        adView.isUsed = false;
        adView.isLoadFailed = false;
        if (!KTAdView.access$getShown$p(view) && System.currentTimeMillis() - KTAdView.access$getLoadTime$p(view) >= 2000L) {
            view.showBanner();
        }
    }

    public void onAdFailed() {
        adView.isLoaded = false;
        adView.isLoadFailed = true;
    }
}
