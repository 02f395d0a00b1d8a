package com.quamevel.ktad;

/** Runs 2 s after a load round starts: shows the best ad loaded by then and loads the failed ones again. */
public final class ReloadRunnable implements Runnable {
    public final KTAdView view;

    public ReloadRunnable(KTAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showBanner();
    }
}
