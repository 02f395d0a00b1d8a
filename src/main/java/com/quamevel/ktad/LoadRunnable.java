package com.quamevel.ktad;

/** Starts a KTAdView's first load once the view is built. */
public final class LoadRunnable implements Runnable {
    public final KTAdView view;

    public LoadRunnable(KTAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadAds();
    }
}
