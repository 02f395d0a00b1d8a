package com.quamevel.video.browser;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.ui.fragment.BaseFragment;
import app.permission.PermissionHelper;
import app.push.event.EventCenter;

import com.quamevel.peldenia.activity.KTActivityBase;
import com.quamevel.peldenia.bean.KTEventInfo;

import java.util.List;

/**
 * The browser's one activity: it holds the tabs in R.id.tab_container, opens the page that event 30
 * carries over them (tagged "settings") and closes it on event 31, and hands the back key down the
 * visible fragments.
 */
public final class KTActivityMain extends KTActivityBase implements EventCenter.Receiver {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.register(this);
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(KTEventInfo info) {
        if (info.getCode() == 30 && info.getObj() instanceof Fragment) {
            Fragment old = getSupportFragmentManager().findFragmentByTag("settings");
            if (old != null) {
                getSupportFragmentManager().beginTransaction().remove(old).commitNow();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tab_container, (Fragment) info.getObj(), "settings").commitNow();
        } else if (info.getCode() == 31) {
            Fragment page = getSupportFragmentManager().findFragmentByTag("settings");
            if (page != null) {
                getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.INSTANCE.onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
