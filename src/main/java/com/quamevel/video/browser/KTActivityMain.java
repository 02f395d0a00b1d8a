package com.quamevel.video.browser;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.input.fragment.InputFragment;
import app.browser.tab.edit.TabEditFragment;
import app.browser.tab.edit.TabFragment;
import app.browser.ui.FragmentCrossFadeListener;
import app.browser.ui.FragmentFadeListener;
import app.browser.webclient.WebViewGroup;
import app.core.ui.fragment.BaseFragment;
import app.download.FileChooser;
import app.event.EventCodes;
import app.guide.SettingsPopupWindow;
import app.main.feature.browser.web.download.FileChooserAction;
import app.permission.PermissionHelper;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.activity.KTActivityBase;
import com.quamevel.peldenia.bean.KTEventInfo;

import java.util.List;

/**
 * The browser's one activity: it holds the tabs in R.id.tab_container under the edge-swipe menu,
 * opens the first tab and the URL it was started with, keeps the tabs' pages in its saved state,
 * opens the page that event 30 carries over the tabs (tagged "settings") and closes it on event 31,
 * shows the input page (tagged "input") on EventCode.OPEN_INPUT and hides it on EventCode.INPUT_CLOSED
 * and when a page opens (which also closes the page over the tabs), opens the settings popup on the
 * home page's Menu button (EventCode.OPEN_MENU), opens the tab overview (tagged "tabs") on OPEN_TABS, shows the tab picked
 * there (7) and closes it once its exit animation ended (6), hands the back key down the visible
 * fragments and the results of what the pages started to their owners. The videos that a page's
 * script finds (event 23) go to the tab's videos.
 */
public final class KTActivityMain extends KTActivityBase implements EventCenter.Receiver {
    private static final String HOME = "file:///android_asset/home.html";

    /** The URL that the activity was started with, opened once the pages can load. */
    private String pendingUrl;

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
        if (savedInstanceState == null) {
            TabManager.INSTANCE.openTab(this, TabManager.INSTANCE.containerId(), HOME);
            openIntent(getIntent());
        } else {
            TabManager.INSTANCE.restoreState(this, savedInstanceState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openIntent(intent);
    }

    private void openIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString() != null) {
            pendingUrl = intent.getDataString();
            openPendingUrl();
        }
    }

    /** Pages load only once a page's window has had the focus (WebViewGroup's initialized). */
    private void openPendingUrl() {
        if (pendingUrl != null && WebViewGroup.Companion.isInitialized()) {
            TabManager.INSTANCE.openUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TabManager.INSTANCE.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregister(this);
        super.onDestroy();
    }

    /** Closes the page over the tabs, if one is open, and fades the current tab back in. */
    private void closePage() {
        Fragment page = getSupportFragmentManager().findFragmentByTag("settings");
        if (page != null) {
            getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            TabFragment tab = TabManager.INSTANCE.getTabFragment();
            if (tab != null && tab.getView() != null) {
                animate(new FragmentFadeListener(this, tab));
            }
        }
    }

    @Override
    public void onEvent(KTEventInfo info) {
        if (info.getCode() == 30 && info.getObj() instanceof Fragment) {
            Fragment old = getSupportFragmentManager().findFragmentByTag("settings");
            if (old != null) {
                getSupportFragmentManager().beginTransaction().remove(old).commitNow();
            }
            Fragment page = (Fragment) info.getObj();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tab_container, page, "settings").commitNow();
            // Shown as a pager shows its page: the downloads page asks for storage then.
            page.setUserVisibleHint(true);
            // The page fades in over the current tab, which fades out.
            if (page.getView() != null && TabManager.INSTANCE.getTabFragment() != null) {
                animate(new FragmentCrossFadeListener(this, page));
            }
        } else if (info.getCode() == 31) {
            closePage();
        } else if (info.getCode() == EventCodes.EventCode.OPEN_INPUT) {
            Fragment input = getSupportFragmentManager().findFragmentByTag("input");
            if (input == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.tab_container, new InputFragment(), "input").commitNow();
            } else {
                getSupportFragmentManager().beginTransaction().show(input).commitNow();
            }
        } else if (info.getCode() == EventCodes.EventCode.INPUT_CLOSED || info.getCode() == EventCodes.EventCode.pageOpen()) {
            Fragment input = getSupportFragmentManager().findFragmentByTag("input");
            if (input != null) {
                getSupportFragmentManager().beginTransaction().hide(input).commitNow();
            }
            if (info.getCode() == EventCodes.EventCode.pageOpen()) {
                // A page opened from the page over the tabs shows in the tab, so that page closes.
                closePage();
            }
        } else if (info.getCode() == EventCodes.EventCode.OPEN_MENU) {
            new SettingsPopupWindow(this).show();
        } else if (info.getCode() == EventCodes.EventCode.WINDOW_FOCUS) {
            openPendingUrl();
        } else if (info.getCode() == EventCodes.EventCode.OPEN_TABS) {
            if (getSupportFragmentManager().findFragmentByTag("tabs") == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.tab_container, new TabEditFragment(), "tabs").commitNow();
            }
        } else if (info.getCode() == 7) {
            // The tab picked in the overview shows in front of it for the overview's exit animation.
            TabFragment tab = TabManager.INSTANCE.getCurrentFragment();
            getSupportFragmentManager().beginTransaction().show(tab).commitNow();
            tab.requireView().bringToFront();
        } else if (info.getCode() == 6) {
            // The overview's exit animation ended: hidden, it resumes the page, and then it goes.
            Fragment overview = getSupportFragmentManager().findFragmentByTag("tabs");
            if (overview != null) {
                getSupportFragmentManager().beginTransaction().hide(overview).commitNow();
                getSupportFragmentManager().beginTransaction().remove(overview).commitNow();
            }
        } else if (info.getCode() == EventCodes.EventCode.VIDEO_FOUND && info.getMsg() != null) {
            TabManager.INSTANCE.addVideo(info.getMsg());
        }
    }

    private void animate(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FileChooserAction.REQUEST_CODE) {
            FileChooser.INSTANCE.onActivityResult(this, resultCode, data);
        } else if (requestCode == 61442 && resultCode == RESULT_OK && data != null && data.getStringExtra("result") != null) {
            // What the home page's scanner read opens as a URL or a search.
            TabManager.INSTANCE.openUrl(data.getStringExtra("result"));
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
