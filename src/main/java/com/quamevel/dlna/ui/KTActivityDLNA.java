/*
 * Runs a screen that, when the base class calls initView, logs a start event, tints the system
 * bars to a resource background color, starts DLNAService, sets up the navigation view's close
 * action, adds a DlnaSearchFragment and places a lazily built ad view in a frame. onDestroy undoes
 * this: it stops the same service, releases the shared DlnaContainer singleton and destroys the ad
 * view. Views are fetched through a per-instance id cache that fills on first lookup.
 */
package com.quamevel.dlna.ui;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.core.res.AppResources;
import app.dlna.DlnaContainer;
import app.dlna.ui.AdLoader;
import app.dlna.ui.DlnaCloseHandler;
import app.dlna.control.DlnaSearchFragment;
import com.quamevel.peldenia.activity.KTActivityBase;
import common.kit.service.remote.Analytics;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.quamevel.dlna.service.DLNAService;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KTActivityDLNA extends KTActivityBase {
    /**
     * Built by AdLoader.INSTANCE on the first getAdView call; later calls return that same AdView,
     * so onDestroy destroys the same instance that initView placed in the frame.
     */
    public final Lazy adView;
    /**
     * Maps view ids to views; stays null until the first _$_findCachedViewById call creates it.
     */
    public HashMap viewCache;

    public KTActivityDLNA() {
        this.adView = LazyKt.lazy(AdLoader.INSTANCE);
    }

    @Override
    public String getPageName() {
        return "KTActivityDLNA";
    }

    @Override
    public void initView(View view) {
        Analytics.logEvent("dlna_start");
        Window w = getWindow();
        View v = w.getDecorView();
        // hide the navigation bar, immersive sticky
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        int bgColor = AppResources.INSTANCE.getColor(R.color.color_dlna_bg);
        // Bar-coloring failures are caught and printed, so they cannot stop the service start and
        // fragment setup that follow.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // draw system bar backgrounds
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                Window window = getWindow();
                window.setStatusBarColor(bgColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window2 = getWindow();
                    View decorView = window2.getDecorView();
                    // toggle the light status bar flag depending on the background color
                    if (!AppResources.INSTANCE.isDarkColor(bgColor)) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                        // The XOR runs only after the AND test shows the bit is set, so here it
                        // always clears the flag and never sets it.
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to start the service is swallowed, so the screen still opens without it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, DLNAService.class);
                startForegroundService(intent);
            } else {
                startService(new Intent(this, DLNAService.class));
            }
        } catch (Exception e) {
        }
        ((KTViewNavigation) _$_findCachedViewById(R.id.hm)).setLeftClickListener(null);
        ((KTViewNavigation) _$_findCachedViewById(R.id.hm)).setRightClickListener(new DlnaCloseHandler(this));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DlnaSearchFragment fragment = new DlnaSearchFragment();
        transaction.add(R.id.cf, fragment, null);
        // The add still goes through if the activity state has already been saved, but it is then
        // missing from that saved state.
        transaction.commitAllowingStateLoss();
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.c1);
        AdView adView = getAdView();
        // Wrap-content size with center gravity keeps the ad at its own size in the middle of the
        // frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(adView, layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a;
    }

    public final AdView getAdView() {
        return (AdView) adView.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped after super.onDestroy has run.
        Intent intent = new Intent(this, DLNAService.class);
        // DLNAService, DlnaContainer and the ad view are tied to this screen, so all are stopped
        // and released when it is destroyed.
        stopService(intent);
        DlnaContainer.INSTANCE.release();
        getAdView().destroy();
    }

    public View findCachedView(int id) {
        return _$_findCachedViewById(id);
    }

    // looks up a view by id and caches it
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null from findViewById is cached as well, but get then returns null, so a missing id
        // is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
