/*
 * Hosts the downloads page. It holds one list child and one folder child, adds the list into the
 * ce container, and builds a two-tab bar in the navigation view whose tab and side clicks go to
 * listeners holding this fragment. Outside a HomeRootFragment it registers the list's download
 * listener and turns otherwise unhandled back presses into an event post. Becoming visible
 * requests storage read permission and hands the visibility to ChildFragmentsUpdateLambda.
 */
package app.download2;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

import java.util.HashMap;
import java.util.Locale;

import app.event.EventCodes.EventCode;
import app.permission.PermissionHelper;
import app.core.download.manager.DownloadManager;
import app.push.event.EventCenter;
import app.core.ui.fragment.BaseFragment;
import app.core.res.AppResources;
import unnamed.NavigationSideClickListener;
import unnamed.NavigationTabClickListener;

public final class DownloadRootFragment extends BaseFragment {
    /**
     * Id-to-view map filled by findCachedView and emptied when the view is destroyed, so no entry
     * outlives its view.
     */
    public HashMap viewCache;
    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    public final DownloadFolderFragment folderFragment;
    public final DownloadAllFragment allFragment;

    /**
     * Both children are created once per instance. Only allFragment is added as a child in
     * onViewCreated.
     */
    public DownloadRootFragment() {
        this.allFragment = new DownloadAllFragment();
        this.folderFragment = new DownloadFolderFragment();
    }

    @Override
    public boolean onBackPressed() {
        // The base handling runs first; outside the home pager the press is then always consumed,
        // while inside it false leaves the press to the caller.
        if (super.onBackPressed()) {
            return true;
        } else if (!(this.getParentFragment() instanceof HomeRootFragment)) {
            EventCenter eventCenter = EventCenter.instance;
            EventCode.trackEnter();
            EventCenter.post$default(eventCenter, 31, null, null, 6, null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // A view made again finds the child still added, and the child comes back with the view.
        if (!this.allFragment.isAdded()) transaction.add(R.id.ce, this.allFragment);
        // Allowing state loss lets the commit go through even after state was saved, at the cost
        // of the change being lost on restore.
        transaction.commitAllowingStateLoss();
        if (!(this.getParentFragment() instanceof HomeRootFragment)) {
            // Only the standalone downloads screen registers here; each onViewCreated outside the
            // pager calls addListener again.
            DownloadManager.addListener(this.allFragment.downloadListener);
        }

        KTViewNavigation navigation = (KTViewNavigation) this.findCachedView(R.id.hm);
        View tabs = View.inflate(this.getContext(), R.layout.ah, null);
        TextView allTab = tabs.findViewById(R.id.ld);
        allTab.setSelected(true);
        // swap the tab backgrounds for right-to-left layouts
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // In a right-to-left layout the all tab sits on the right, so it takes the right-edge
            // shape and the folder tab the left-edge one.
            allTab.setBackground(AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_navigation_right, 0, 2, null));
            TextView folderTab = tabs.findViewById(R.id.le);
            folderTab.setBackground(AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_navigation_left, 0, 2, null));
        }

        // One listener class serves both tabs; 0 goes with the all tab and 1 with the le tab.
        allTab.setOnClickListener(new NavigationTabClickListener(0, tabs, this));
        tabs.findViewById(R.id.le).setOnClickListener(new NavigationTabClickListener(1, tabs, this));
        navigation.setCenterView(tabs);
        // The left and right navigation buttons likewise share one listener class, told apart by 0
        // and 1.
        navigation.setLeftClickListener(new NavigationSideClickListener(0, this));
        navigation.setRightClickListener(new NavigationSideClickListener(1, this));
    }

    /**
     * Returns null while there is no view; a miss stores whatever findViewById gave, and a stored
     * null is looked up again on the next call.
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
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Before the fragment is added there is no activity to request from, so only the base
        // class records the hint.
        if (this.isAdded()) {
            PermissionHelper permissionRequester = PermissionHelper.INSTANCE;
            FragmentActivity activity = this.getActivity();
            // The callback carries the visibility so the children can be updated once the
            // permission answer arrives.
            permissionRequester.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ChildFragmentsUpdateLambda(this, visible), null);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Cached views belong to the old hierarchy and must not be handed out for the next
            // one.
            this.viewCache.clear();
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
        return "KTFragmentDownloadRoot";
    }
}
