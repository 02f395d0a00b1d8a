/*
 * Shows the privacy policy page in a WebView. The base activity is given layout R.layout.c, and
 * initView finds the WebView through a lazy id-to-view cache, turns JavaScript on and loads a
 * fixed remote page. getScreenName returns a constant label.
 */
package com.quamevel.peldenia;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quamevel.peldenia.activity.KTActivityBase;

import com.quamevel.video.browser.R;

import java.util.HashMap;

public final class KTActivityPrivacyPolicy extends KTActivityBase {

    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.c;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initView(View view) {
        WebView webView = (WebView) findCachedView(R.id.o0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://app-site.example/policy.html");
    }

    @Override
    public String getScreenName() {
        return "KTActivityPrivacyPolicy";
    }

    /**
     * Looks each view up once and keeps it keyed by id. A null result is stored as well, but
     * because the cached value is then null, the lookup runs again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
