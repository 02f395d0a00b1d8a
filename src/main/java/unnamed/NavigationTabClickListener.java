/*
 * Switches between the two tabs of a DownloadRootFragment's navigation bar. Kind 0 selects the
 * R.id.ld tab, deselects R.id.le, clears the KTViewNavigation's left drawable, puts ic_global_add
 * on its right, and shows allFragment while hiding folderFragment. Kind 1 does the mirror image
 * with ic_global_edit and shows folderFragment, adding it to the R.id.ce container on first use.
 * view supplies the tab TextViews and fragment supplies the navigation view and both child
 * fragments.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.download2.DownloadFolderFragment;
import app.download2.DownloadRootFragment;
import app.core.res.AppResources;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

/**
 * Tab click handlers for download fragment navigation bar.
 */
public final class NavigationTabClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Root view searched for the R.id.ld and R.id.le TextViews; it is cast to View on every click.
     */
    public final Object view;
    /**
     * The DownloadRootFragment whose child fragment manager, allFragment and folderFragment are
     * used.
     */
    public final Object fragment;

    public NavigationTabClickListener(int kind, Object view, Object fragment) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // A null lookup fails the check below, so the view must contain the R.id.ld tab.
                TextView leftTab = (TextView) ((View) view).findViewById(R.id.ld);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leftTab, "tv_navigation_left");
                // A click on the tab that is already selected does nothing, so repeated clicks
                // neither reset the drawables nor start another transaction.
                if (!leftTab.isSelected()) {
                    TextView leftTabItem = (TextView) ((View) view).findViewById(R.id.ld);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leftTabItem, "tv_navigation_left");
                    leftTabItem.setSelected(true);
                    TextView rightTabItem = (TextView) ((View) view).findViewById(R.id.le);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightTabItem, "tv_navigation_right");
                    rightTabItem.setSelected(false);
                    // The left drawable is cleared only when the navigation view is found.
                    KTViewNavigation navigation = (KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm);
                    if (navigation != null) {
                        navigation.setLeftDrawable(null);
                    }
                    ((KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm))
                            .setRightDrawable(AppResources.loadDrawable(AppResources.resources, R.drawable.ic_global_add, 0, 2, null));
                    // Both fragment changes go into one transaction, so they take effect together
                    // when it is committed.
                    FragmentTransaction transaction = ((DownloadRootFragment) fragment).getChildFragmentManager().beginTransaction();
                    transaction.show(((DownloadRootFragment) fragment).allFragment);
                    transaction.hide(((DownloadRootFragment) fragment).folderFragment);
                    // commitAllowingStateLoss still commits after the fragment's state has been
                    // saved, but the change can then be lost if that saved state is restored.
                    transaction.commitAllowingStateLoss();
                }
                return;
            case 1:
                TextView rightTab = (TextView) ((View) view).findViewById(R.id.le);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightTab, "tv_navigation_right");
                // As in kind 0, nothing happens when the right tab is already selected.
                if (!rightTab.isSelected()) {
                    TextView leftTabItem = (TextView) ((View) view).findViewById(R.id.ld);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leftTabItem, "tv_navigation_left");
                    // Selection is always set on both tabs, so exactly one of them stays selected
                    // after the click.
                    leftTabItem.setSelected(false);
                    TextView rightTabItem = (TextView) ((View) view).findViewById(R.id.le);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightTabItem, "tv_navigation_right");
                    rightTabItem.setSelected(true);
                    KTViewNavigation navigation = (KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm);
                    if (navigation != null) {
                        navigation.setLeftDrawable(null);
                    }
                    ((KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm))
                            .setRightDrawable(AppResources.loadDrawable(AppResources.resources, R.drawable.ic_global_edit, 0, 2, null));
                    // The branches differ only in how folderFragment enters the transaction. When
                    // it is not added yet it is added into the R.id.ce container; otherwise it is
                    // shown.
                    if (!((DownloadRootFragment) fragment).folderFragment.isAdded()) {
                        // The add branch runs while folderFragment is not yet attached; once the
                        // add has taken effect isAdded() is true and later clicks take the show
                        // branch.
                        FragmentTransaction transaction = ((DownloadRootFragment) fragment).getChildFragmentManager().beginTransaction();
                        DownloadFolderFragment folder = ((DownloadRootFragment) fragment).folderFragment;
                        transaction.add(R.id.ce, folder);
                        transaction.hide(((DownloadRootFragment) fragment).allFragment);
                        transaction.commitAllowingStateLoss();
                    } else {
                        FragmentTransaction transaction = ((DownloadRootFragment) fragment).getChildFragmentManager().beginTransaction();
                        transaction.show(((DownloadRootFragment) fragment).folderFragment);
                        transaction.hide(((DownloadRootFragment) fragment).allFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
