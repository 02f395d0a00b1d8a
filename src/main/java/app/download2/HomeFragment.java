/*
 * Home page of the pager. It wires the toolbar, tips and most-visited grid to click listeners, and
 * lets the delete-all view put the MostVisitedAdapter into edit mode and, after confirmation,
 * clear visit counts. The root view and delete-all view come from two Lazy delegates that
 * onDestroyView replaces, while other views go through the viewCache map. Event-center events
 * update the tab count or reload the grid, either at once or, for history changes, when the
 * fragment is next shown.
 */
package app.download2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.peldenia.view.list.KTViewGrid;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.global.view.KTViewDeleteAll;
import com.quamevel.video.browser.home.view.KTViewHomeRoot;

import java.util.HashMap;
import java.util.List;

import app.event.EventCodes.EventCode;
import app.download.list.MostVisitedAdapter;
import app.video.config.TabManager;
import app.core.ui.fragment.BaseFragment;
import app.screen.Logger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import unnamed.HomeClickListener;
import unnamed.ToolbarClickListener;

public class HomeFragment extends BaseFragment {
    /**
     * Set by HISTORY_CHANGED and consumed the next time the fragment is shown.
     */
    public boolean pendingRefresh;
    /**
     * Id-to-view map, separate from the two lazy delegates, which onDestroyView resets on their
     * own.
     */
    public HashMap viewCache;
    @Override
    public int getLayoutId() {
        return R.layout.ak;
    }

    /**
     * Not final, because onDestroyView swaps in a fresh delegate so the next view is looked up
     * again.
     */
    public Lazy rootViewDelegate;
    public Lazy deleteAllViewDelegate;
    /**
     * Shared with DeleteConfirmAction, ClearVisitedAction and UnFoldAction, which reach it through
     * this fragment.
     */
    public MostVisitedAdapter adapter;

    /**
     * Both view lookups are lazy and cached after first use, so neither getter may be called
     * before the view is created; a destroyed view takes its cached lookups with it.
     */
    public HomeFragment() {
        HomeRootLookup rootLookup = new HomeRootLookup(this);
        this.rootViewDelegate = LazyKt.lazy(rootLookup);
        DeleteAllViewProvider deleteAllProvider = new DeleteAllViewProvider(this);
        this.deleteAllViewDelegate = LazyKt.lazy(deleteAllProvider);
        this.adapter = new MostVisitedAdapter();
    }

    @Override
    public boolean onBackPressed() {
        // While the delete-all view is expanded, back simulates a click on h1 so its listener
        // runs, and the press is consumed.
        if (this.getDeleteAllView().isExpanded()) {
            ((LinearLayout) this.findCachedView(R.id.h1)).performClick();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view) {
        Logger logger = Logger.instance;
        StringBuilder message = new StringBuilder();
        // The first getRootView() call here fixes the cached root view for the life of this view.
        logger.debug("KTFragmentHome", message.append("dragHeight=").append(this.getRootView().getDragHeight()).toString());
        ((TextView) this.findCachedView(R.id.kx)).setOnClickListener(new HomeClickListener(0, this));
        ((LinearLayout) this.findCachedView(R.id.h1)).setOnClickListener(new HomeClickListener(1, this));
        // Delete goes through a confirmation dialog first; unfolding only switches the grid into
        // edit mode.
        this.getDeleteAllView().setOnDeleteListener(new DeleteConfirmAction(this));
        this.getDeleteAllView().setOnUnFoldListener(new UnFoldAction(this));
        ((FrameLayout) this.findCachedView(R.id.ck)).setOnClickListener(new HomeClickListener(2, this));
        ((ImageView) this.findCachedView(R.id.f5)).setOnClickListener(ToolbarClickListener.CAMERA);
        ((FrameLayout) this.findCachedView(R.id.cl)).setOnClickListener(ToolbarClickListener.EVENT);
        ((FrameLayout) this.findCachedView(R.id.ch)).setOnClickListener(new HomeClickListener(3, this));

        // hide tips
        if (KTSettings.INSTANCE.getFirstShowGuide()) {
            // When the first-show-guide setting is true, the tips row is taken out of layout
            // entirely (GONE, not just invisible).
            LinearLayout tipsLayout = (LinearLayout) this.findCachedView(R.id.h2);
            tipsLayout.setVisibility(View.GONE);
        }

        // setup vg
        KTViewGrid vgMostVisited = (KTViewGrid) this.findCachedView(R.id.n7);
        vgMostVisited.setAdapter(this.adapter);
    }

    /**
     * Returns null while there is no view; a miss stores whatever findViewById gave, and a stored
     * null is looked up again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onEvent(KTEventInfo info) {
        // trackOpen runs for every code. trackShow runs for every code except HISTORY_CHANGED, and
        // trackUpdate for every code except HISTORY_CHANGED and DATA_CLEARED.
        int code = info.getCode();
        EventCode.trackOpen();
        // HISTORY_CHANGED defers the refresh until shown. DATA_CLEARED refreshes at once. Code 6
        // updates the tab count.
        if (code == EventCode.HISTORY_CHANGED) {
            this.pendingRefresh = true;
        } else {
            EventCode.trackShow();
            if (code == EventCode.DATA_CLEARED) {
                this.adapter.refresh(true);
            } else {
                EventCode.trackUpdate();
                // For code 6 the text shows the size of TabManager's tab list at the moment of the
                // event.
                if (code == 6) {
                    TextView tabCountView = (TextView) this.findCachedView(R.id.ky);
                    // The lookup yields null when no view exists, and the update is then skipped.
                    if (tabCountView != null) {
                        TabManager tabManager = TabManager.instance;
                        List tabs = tabManager.getTabs();
                        String tabString = String.valueOf(tabs.size());
                        tabCountView.setText(tabString);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
        // New delegates make the next view's getters resolve views again instead of returning
        // views from the destroyed hierarchy.
        this.rootViewDelegate = LazyKt.lazy(new HomeRootLookup(this));
        this.deleteAllViewDelegate = LazyKt.lazy(new DeleteAllViewProvider(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && this.getView() != null) {
            // The reset runs only when a drag view exists; its argument is true exactly when the
            // drag height is 0.
            if (this.getRootView().getDragView() != null) {
                this.getRootView().animateReset(this.getRootView().getDragHeight() == 0.0F);
            }

            // apply a refresh that was requested while the fragment was hidden
            if (this.pendingRefresh) {
                this.adapter.refresh(true);
                // Cleared after the refresh, so several HISTORY_CHANGED events while hidden lead
                // to one refresh.
                this.pendingRefresh = false;
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public String getFragmentTag() {
        return "KTFragmentHome";
    }

    /**
     * Resolved on the first call after each view creation and kept until onDestroyView; the cast
     * needs the bb view to be a KTViewDeleteAll.
     */
    public final KTViewDeleteAll getDeleteAllView() {
        Lazy delegate = this.deleteAllViewDelegate;
        KProperty property = $$delegatedProperties[1];
        return (KTViewDeleteAll) delegate.getValue();
    }

    /**
     * Call only while a view exists, since the first call fixes the value the lazy delegate
     * returns until onDestroyView.
     */
    public final KTViewHomeRoot getRootView() {
        Lazy delegate = this.rootViewDelegate;
        KProperty property = $$delegatedProperties[0];
        return (KTViewHomeRoot) delegate.getValue();
    }

    /**
     * Property references for rootView (index 0) and deleteAllView (index 1), in the order the two
     * getters read them.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), "rootView", "getRootView()Lcom/quamevel/video/browser/home/view/KTViewHomeRoot;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), "deleteAllView", "getDeleteAllView()Lcom/quamevel/video/browser/global/view/KTViewDeleteAll;"))};
}
