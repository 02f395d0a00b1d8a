/*
 * Runs the tab overview screen, animating the view of the tab fragment held by TabManager: a
 * two-page pager with normal tabs on page 0 and privacy tabs on page 1, plus add and delete
 * buttons. onViewCreated pauses the current tab's web view, sets up the pager and starts an entry
 * animation; onBackPressed later writes the chosen page and position into TabManager, posts a tab
 * switch event and calls animateTabTransition(false). Pager scrolling blends status bar and
 * background colors, refreshPrivacyState picks what the privacy page shows, and child views come
 * from Lazy delegates or the id cache in findViewCached.
 */
package app.browser.tab.edit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.event.EventCodes.EventCode;
import app.browser.common.PrivacyLock;
import app.browser.webclient.BrowserWebView;
import app.core.res.AppResources;
import app.push.event.EventCenter;
import app.core.ui.fragment.BaseFragment;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.privacy.view.KTViewPrivacyVerify;
import com.quamevel.video.browser.tab.view.KTViewTab;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import unnamed.TabClickListener;
import unnamed.TextViewSupplier;

public final class TabEditFragment extends BaseFragment {
    /**
     * Kotlin property references for the seven lazily resolved views, filled by the static block
     * in the same order as the delegate fields below.
     */
    public static final KProperty[] $$delegatedProperties;
    public FrameLayout addTabLayout;
    public FrameLayout deleteTabLayout;
    /**
     * The last animation started on the tab fragment's view, from either onViewCreated or
     * animateTabTransition; onBackPressed acts only once it has ended.
     */
    public Animation tabAnimation;
    /**
     * Id-to-view map used by findViewCached. It is created on first lookup and emptied by
     * onDestroyView and clearViewCache.
     */
    public HashMap viewCache;
    /**
     * Each Lazy runs its getter on the first getValue call and then returns that same instance
     * every time after.
     */
    public final Lazy tabNormalViewDelegate;
    public final Lazy tabNormalEmptyDelegate;
    public final Lazy tabPrivacyDelegate;
    public final Lazy privacySettingsDelegate;
    public final Lazy privacyPvDelegate;
    public final Lazy gotoSettingsDelegate;
    public final Lazy privacyLabelDelegate;

    static {
        // One entry per lazy view, each naming the Kotlin property and its JVM getter signature.
        KProperty[] properties = new KProperty[7];
        PropertyReference1Impl tabNormalViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabNormalView",
                "getTabNormalView()Lcom/quamevel/video/browser/tab/view/KTViewTab;");
        properties[0] = Reflection.property1(tabNormalViewProperty);
        PropertyReference1Impl tabNormalEmptyViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabNormalEmptyView",
                "getTabNormalEmptyView()Landroid/view/View;");
        properties[1] = Reflection.property1(tabNormalEmptyViewProperty);
        PropertyReference1Impl tabPrivacyViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabPrivacyView",
                "getTabPrivacyView()Lcom/quamevel/video/browser/tab/view/KTViewTab;");
        properties[2] = Reflection.property1(tabPrivacyViewProperty);
        PropertyReference1Impl privacySettingsLyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacySettingsLy",
                "getPrivacySettingsLy()Landroid/widget/LinearLayout;");
        properties[3] = Reflection.property1(privacySettingsLyProperty);
        PropertyReference1Impl privacyPvProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacyPv",
                "getPrivacyPv()Lcom/quamevel/video/browser/privacy/view/KTViewPrivacyVerify;");
        properties[4] = Reflection.property1(privacyPvProperty);
        PropertyReference1Impl gotoSettingsTvProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "gotoSettingsTv",
                "getGotoSettingsTv()Landroid/widget/TextView;");
        properties[5] = Reflection.property1(gotoSettingsTvProperty);
        PropertyReference1Impl privacyLabelTvProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacyLabelTv",
                "getPrivacyLabelTv()Landroid/widget/TextView;");
        properties[6] = Reflection.property1(privacyLabelTvProperty);
        $$delegatedProperties = properties;
    }

    public TabEditFragment() {
        // The getter lambdas run on first access, not here, so the fragment can be constructed
        // before it has a view.
        tabNormalViewDelegate = LazyKt.lazy(new NormalTabViewGetter(this));
        tabNormalEmptyDelegate = LazyKt.lazy(new LayoutViewGetter(this));
        tabPrivacyDelegate = LazyKt.lazy(new PrivacyTabViewGetter(this));
        privacySettingsDelegate = LazyKt.lazy(new ContainerLayoutGetter(this));
        privacyPvDelegate = LazyKt.lazy(new PrivacyVerifyViewGetter(this));
        // TextViewSupplier takes a selector: 0 fills gotoSettingsDelegate and 1 fills
        // privacyLabelDelegate.
        gotoSettingsDelegate = LazyKt.lazy(new TextViewSupplier(0, this));
        privacyLabelDelegate = LazyKt.lazy(new TextViewSupplier(1, this));
    }

    /**
     * Static forwarders let helper classes call these instance methods by passing the fragment
     * explicitly.
     */
    public static final void animateTabTransition(TabEditFragment tabEditFragment, boolean fadeIn) {
        tabEditFragment.animateTabTransition(fadeIn);
    }

    public static final void refreshPrivacyState(TabEditFragment tabEditFragment) {
        tabEditFragment.refreshPrivacyState();
    }

    /**
     * Back is always consumed, since this returns true. On the privacy page with no privacy tabs
     * it only moves the pager to page 0. Otherwise it acts only when the last animation has ended.
     * If the fragment has no view, findViewCached returns null and the not-null check throws.
     */
    @Override
    public boolean onBackPressed() {
        ViewPager viewPager = (ViewPager) findViewCached(R.id.na);
        Intrinsics.checkNotNullExpressionValue(viewPager, "vp_tab");
        // Page 1 is the privacy page, and with zero privacy tabs there is no tab to switch to
        // there, so back returns to page 0 instead of closing.
        if (viewPager.getCurrentItem() == 1 && TabManager.instance.getPrivacyTabs().size() == 0) {
            ViewPager pager = (ViewPager) findViewCached(R.id.na);
            Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
            pager.setCurrentItem(0);
        } else {
            Animation animation = this.tabAnimation;
            // A null tabAnimation, or one still running, ignores the press, so back presses during
            // the entry or exit animation do nothing.
            if (animation != null && animation.hasEnded()) {
                ViewPager pager = (ViewPager) findViewCached(R.id.na);
                Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
                // The selected page sets both privacy mode and which list supplies the current
                // index: page 0 uses the normal tab view's position, page 1 the privacy tab
                // view's.
                if (pager.getCurrentItem() == 0) {
                    TabManager.instance.setPrivacyMode(false);
                    TabManager.instance.setCurrentIndex(getTabNormalView().getPosition());
                } else {
                    TabManager.instance.setPrivacyMode(true);
                    TabManager.instance.setCurrentIndex(getTabPrivacyView().getPosition());
                }
                EventCenter eventCenter = EventCenter.INSTANCE;
                EventCode eventCode = EventCode.INSTANCE;
                // With mask 6, post$default leaves the second and third parameters at their
                // defaults, so only the tab switch code is passed.
                EventCenter.post$default(eventCenter, EventCode.getTabSwitchCode(), null, null, 6, null);
                // The animation starts only after TabManager is updated and the event is posted.
                animateTabTransition(false);
            }
        }
        return true;
    }

    /**
     * Shows the placeholder instead of the normal tab list when there are no normal tabs.
     */
    public final void updateTabEmptyState() {
        // Both views are toggled together, so exactly one of the list and the placeholder is
        // visible.
        if (TabManager.instance.getNormalTabs().size() == 0) {
            getTabNormalView().setVisibility(View.GONE);
            ((View) this.tabNormalEmptyDelegate.getValue()).setVisibility(View.VISIBLE);
        } else {
            getTabNormalView().setVisibility(View.VISIBLE);
            ((View) this.tabNormalEmptyDelegate.getValue()).setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of three privacy page states. With no pattern set it shows the warning text and
     * gotoSettingsTv. With a pattern but the lock closed it shows the verify view. When unlocked
     * it shows the privacy tab list, plus the empty notice if there are no privacy tabs.
     */
    public final void refreshPrivacyState() {
        boolean noPattern = false;
        // A zero-length privacy pattern counts as not configured.
        if (KTSettings.INSTANCE.getPrivacyPattern().length() == 0) {
            noPattern = true;
        }
        if (noPattern) {
            getGotoSettingsTv().setOnClickListener(new SwitchViewClickListener(this));
            getPrivacySettingsLy().setVisibility(View.VISIBLE);
            getGotoSettingsTv().setVisibility(View.VISIBLE);
            TextView privacyLabel = (TextView) this.privacyLabelDelegate.getValue();
            privacyLabel.setText(AppResources.Companion.getString(R.string.str_tab_privacy_warning));
            getPrivacyPv().setVisibility(View.GONE);
            getTabPrivacyView().setVisibility(View.GONE);
        } else if (!PrivacyLock.unlocked) {
            getPrivacySettingsLy().setVisibility(View.GONE);
            getPrivacyPv().setVisibility(View.VISIBLE);
            getTabPrivacyView().setVisibility(View.GONE);
            // Stage 1 is passed together with a ShowTabListDirectAction bound to this fragment;
            // the verify view decides when that action runs.
            getPrivacyPv().setupStage(1, new ShowTabListDirectAction(this));
        } else {
            getPrivacyPv().setVisibility(View.GONE);
            getTabPrivacyView().setVisibility(View.VISIBLE);
            // When unlocked but empty, the settings container shows the empty message, and
            // gotoSettingsTv is hidden because a pattern already exists.
            if (TabManager.instance.getPrivacyTabs().size() == 0) {
                getPrivacySettingsLy().setVisibility(View.VISIBLE);
                getGotoSettingsTv().setVisibility(View.GONE);
                TextView privacyLabel = (TextView) this.privacyLabelDelegate.getValue();
                privacyLabel.setText(AppResources.Companion.getString(R.string.str_tab_privacy_empty));
            } else {
                getPrivacySettingsLy().setVisibility(View.GONE);
            }
        }
    }

    /**
     * fadeIn picks the animation: R.anim.j (scale up and fade in) when true, R.anim.i (scale up
     * only) when false. It is stored so onBackPressed can check hasEnded.
     */
    public final void animateTabTransition(boolean fadeIn) {
        // The tab fragment must have a view here; a null view throws NullPointerException before
        // any animation is loaded.
        View tabView = TabManager.instance.getTabFragment().getView();
        if (tabView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(tabView, "KTTab.tabFragment.view!!");
        // Mask 2 leaves the second parameter of getColorDrawable at its default, so the 0 passed
        // there is ignored.
        tabView.setBackground(AppResources.getColorDrawable$default(AppResources.Companion, R.color.color_global_bg, 0, 2, null));
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), fadeIn ? R.anim.j : R.anim.i);
        // The listener is attached before startAnimation so none of its callbacks for this run are
        // missed.
        loadAnimation.setAnimationListener(new StatusBarColorAnimationEnd(this));
        View animatedView = TabManager.instance.getTabFragment().getView();
        if (animatedView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        animatedView.startAnimation(loadAnimation);
        // Stored after starting, so onBackPressed sees a running animation and ignores presses
        // until it ends.
        this.tabAnimation = loadAnimation;
    }

    @Override
    public void onEvent(KTEventInfo info) {
        // A null info throws through checkNotNullParameter, as a Kotlin non-null parameter would.
        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
            throw null;
        }
        // Events are ignored while the fragment is hidden.
        if (!isHidden()) {
            int code = info.getCode();
            EventCode eventCode = EventCode.INSTANCE;
            // The hide code hides this fragment's view and the show code shows it; other codes
            // are ignored. Showing also reruns refreshPrivacyState so the lock state is current.
            if (code == EventCode.getViewHideCode()) {
                View view = getView();
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                EventCode eventCode2 = EventCode.INSTANCE;
                if (code == EventCode.getViewShowCode()) {
                    View view = getView();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    refreshPrivacyState();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cached views belong to the destroyed hierarchy, so the map is emptied and findViewCached
        // refills it from the next view.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Static forwarder, like the ones above, for callers outside this class.
     */
    public static final void updateTabEmptyState(TabEditFragment tabEditFragment) {
        tabEditFragment.updateTabEmptyState();
    }

    /**
     * Caches lookups by id. Without a fragment view, this returns null without caching. A stored
     * null reads as a miss, so that id is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Called from TabPageChangeListener.onPageScrolled with the pager's position and offset.
     */
    public static final void access$applyTabColorGradient(TabEditFragment tabEditFragment, int position, float offset) {
        tabEditFragment.applyTabColorGradient(position, offset);
    }

    @Override
    public void onViewCreated(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // The current tab's state is paused while the overview is up; onVisibilityChanged(true)
        // resumes it.
        BrowserWebView state = TabManager.instance.getCurrentTab().webViewGroup.getMultiList().getCurrentView();
        if (state != null) {
            state.onPause();
        }
        ViewPager viewPager = (ViewPager) findViewCached(R.id.na);
        Intrinsics.checkNotNullExpressionValue(viewPager, "vp_tab");
        // The adapter is set before setCurrentItem so the pager has pages to select. Page 1 is
        // chosen when TabManager is already in privacy mode.
        viewPager.setAdapter(new TabPagerAdapter(this));
        ((ViewPager) findViewCached(R.id.na)).addOnPageChangeListener(new TabPageChangeListener(this));
        ViewPager pager = (ViewPager) findViewCached(R.id.na);
        Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
        pager.setCurrentItem(TabManager.instance.isPrivacyMode() ? 1 : 0);
        // A null tab fragment view throws NullPointerException here, after the pager has already
        // been set up.
        View tabView = TabManager.instance.getTabFragment().getView();
        if (tabView != null) {
            Intrinsics.checkNotNullExpressionValue(tabView, "KTTab.tabFragment.view!!");
            tabView.setBackground(AppResources.getColorDrawable$default(AppResources.Companion, R.color.color_global_bg, 0, 2, null));
            // The entry animation is R.anim.k, which differs from R.anim.j and R.anim.i used by
            // animateTabTransition.
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.k);
            // setFillAfter keeps the view in the animation's final state after it ends.
            loadAnimation.setFillAfter(true);
            loadAnimation.setAnimationListener(new TabAnimationEndHandler(this));
            View animatedView = TabManager.instance.getTabFragment().getView();
            if (animatedView != null) {
                animatedView.startAnimation(loadAnimation);
                // Storing the animation lets onBackPressed ignore back until it ends. The three
                // click listeners below are attached only on this path, where the tab fragment has
                // a view.
                this.tabAnimation = loadAnimation;
                ((FrameLayout) findViewCached(R.id.da)).setOnClickListener(new TabAnimateClickListener(this));
                ((FrameLayout) findViewCached(R.id.d7)).setOnClickListener(new TabClickListener(0, this));
                ((FrameLayout) findViewCached(R.id.d8)).setOnClickListener(new TabClickListener(1, this));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        // This runs only when the overview is hidden. It resumes the paused state and repaints the
        // status bar in color_global_bg.
        if (hidden) {
            BrowserWebView state = TabManager.instance.getCurrentTab().webViewGroup.getMultiList().getCurrentView();
            if (state != null) {
                state.onResume();
            }
            Activity activity = getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                int color = AppResources.Companion.getColor(R.color.color_global_bg);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in order to
                        // take effect.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        Window window = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                        window.setStatusBarColor(color);
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+) is set for light colors to get
                        // dark icons. For dark colors it is cleared with XOR, only
                        // when already set, so the XOR never turns it on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window decorWindow = activity.getWindow();
                            Intrinsics.checkNotNullExpressionValue(decorWindow, "activity.window");
                            View decorView = decorWindow.getDecorView();
                            if (!AppResources.Companion.isDarkColor(color)) {
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without an attached activity this throws, after the web view state has already
                // been resumed.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 of mask replaces offset with 0, and marker is not
     * used.
     */
    public static void applyTabColorGradient$default(TabEditFragment tabEditFragment, int position, float offset, int mask, Object marker) {
        tabEditFragment.applyTabColorGradient(position, (mask & 2) != 0 ? 0.0F : offset);
    }

    // Blends the status bar and background color between the normal and privacy tab pages.
    public final void applyTabColorGradient(int position, float offset) {
        // progress runs from page 0 toward page 1. Position 0 with offset 0.25 gives 0.25, so
        // each channel is 25% color_theme_7 and 75% color_tab_bg. Position 1 with offset 0 gives
        // pure color_theme_7. Alpha is always 255.
        float progress = position + offset;
        int normalColor = AppResources.Companion.getColor(R.color.color_tab_bg);
        int privacyColor = AppResources.Companion.getColor(R.color.color_theme_7);
        float remaining = 1 - progress;
        // The int cast truncates each channel, so a blend of 127.5 becomes 127.
        int red = (int) (Color.red(privacyColor) * progress + Color.red(normalColor) * remaining);
        int green = (int) (Color.green(privacyColor) * progress + Color.green(normalColor) * remaining);
        int argb = Color.argb(255, red, green, (int) (Color.blue(privacyColor) * progress + Color.blue(normalColor) * remaining));
        Activity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            if (activity == null) {
                Intrinsics.checkNotNullParameter(null, "activity");
                throw null;
            }
            // Same status bar update as in onVisibilityChanged, but with the blended color, so the
            // icon contrast follows the blend as the pager scrolls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    Window window = activity.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                    window.setStatusBarColor(argb);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Window decorWindow = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(decorWindow, "activity.window");
                        View decorView = decorWindow.getDecorView();
                        if (!AppResources.Companion.isDarkColor(argb)) {
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The fragment's view gets the same blended color as its background when it exists.
            View view = getView();
            if (view != null) {
                view.setBackground(new ColorDrawable(argb));
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public String getFragmentName() {
        return "KTFragmentTabEdit";
    }

    /**
     * Typed accessors over the Lazy delegates; the first call to each one triggers its view
     * lookup.
     */
    public final TextView getGotoSettingsTv() {
        return (TextView) this.gotoSettingsDelegate.getValue();
    }

    public final KTViewPrivacyVerify getPrivacyPv() {
        return (KTViewPrivacyVerify) this.privacyPvDelegate.getValue();
    }

    public final LinearLayout getPrivacySettingsLy() {
        return (LinearLayout) this.privacySettingsDelegate.getValue();
    }

    public final KTViewTab getTabNormalView() {
        return (KTViewTab) this.tabNormalViewDelegate.getValue();
    }

    public final KTViewTab getTabPrivacyView() {
        return (KTViewTab) this.tabPrivacyDelegate.getValue();
    }
}
