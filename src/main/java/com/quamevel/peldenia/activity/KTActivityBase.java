package com.quamevel.peldenia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import common.kit.service.remote.Analytics;

/** Base of the app's activities: shows getLayoutId(), then hands the view to initView. */
public abstract class KTActivityBase extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    /** The name under which the screen is logged. */
    public String getScreenName() {
        return getPageName();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        initView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logEvent(getScreenName());
    }
}
