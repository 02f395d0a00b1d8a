package com.quamevel.video.browser;

import android.view.View;

import com.quamevel.peldenia.activity.KTActivityBase;

/** The browser's one activity: it holds the tabs in R.id.tab_container. */
public final class KTActivityMain extends KTActivityBase {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
    }
}
