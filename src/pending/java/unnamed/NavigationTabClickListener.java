package unnamed;

import android.view.View;
import android.widget.TextView;

import app.download2.DownloadFolderFragment;
import app.download2.DownloadRootFragment;
import app.core.res.AppResources;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

/**
 * Tab click handlers for download fragment navigation bar.
 */
public final class NavigationTabClickListener implements View.OnClickListener {
    /**
     * Kind 0 handles the left tab and kind 1 the right tab. The view must contain both tab
     * TextViews, and the fragment must be a DownloadRootFragment.
     */
    public final int kind;
    public final Object view;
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
                TextView leftTab = (TextView) ((View) view).findViewById(R.id.ld);
                f.c.b.h.a(leftTab, "tv_navigation_left");
                // Tapping the tab that is already selected does nothing, so repeated taps do not
                // run the fragment transaction again.
                if (!leftTab.isSelected()) {
                    TextView leftTabItem = (TextView) ((View) view).findViewById(R.id.ld);
                    f.c.b.h.a(leftTabItem, "tv_navigation_left");
                    leftTabItem.setSelected(true);
                    TextView rightTabItem = (TextView) ((View) view).findViewById(R.id.le);
                    f.c.b.h.a(rightTabItem, "tv_navigation_right");
                    rightTabItem.setSelected(false);
                    // The left tab shows the add icon and the right tab the edit icon. Only the
                    // first R.id.hm lookup is null-checked, because setting the right drawable
                    // below dereferences it directly.
                    KTViewNavigation navigation = (KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm);
                    if (navigation != null) {
                        navigation.setLeftDrawable(null);
                    }
                    ((KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm))
                            .setRightDrawable(AppResources.loadDrawable(AppResources.resources, R.drawable.ic_global_add, 0, 2, null));
                    // Both fragment changes go into one transaction, so they take effect together
                    // when a(true) is called.
                    b.g.a.C transaction = ((DownloadRootFragment) fragment).h().a();
                    transaction.c(((DownloadRootFragment) fragment).leftFragment);
                    transaction.a(((DownloadRootFragment) fragment).folderFragment);
                    ((b.g.a.a_2) transaction).a(true);
                }
                return;
            case 1:
                TextView rightTab = (TextView) ((View) view).findViewById(R.id.le);
                f.c.b.h.a(rightTab, "tv_navigation_right");
                // Same guard as the left tab: reselecting the right tab leaves the selection and
                // the fragments as they are.
                if (!rightTab.isSelected()) {
                    TextView leftTabItem2 = (TextView) ((View) view).findViewById(R.id.ld);
                    f.c.b.h.a(leftTabItem2, "tv_navigation_left");
                    leftTabItem2.setSelected(false);
                    TextView rightTabItem2 = (TextView) ((View) view).findViewById(R.id.le);
                    f.c.b.h.a(rightTabItem2, "tv_navigation_right");
                    rightTabItem2.setSelected(true);
                    KTViewNavigation navigation2 = (KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm);
                    if (navigation2 != null) {
                        navigation2.setLeftDrawable(null);
                    }
                    ((KTViewNavigation) ((DownloadRootFragment) fragment).findCachedView(R.id.hm))
                            .setRightDrawable(AppResources.loadDrawable(AppResources.resources, R.drawable.ic_global_edit, 0, 2, null));
                    // The branches differ only in how folderFragment enters the transaction. When
                    // s() is false it is placed into the R.id.ce container; otherwise it is passed
                    // to c().
                    if (!((DownloadRootFragment) fragment).folderFragment.s()) {
                        b.g.a.C transaction = ((DownloadRootFragment) fragment).h().a();
                        DownloadFolderFragment folder = ((DownloadRootFragment) fragment).folderFragment;
                        b.g.a.a_2 fragmentTx = (b.g.a.a_2) transaction;
                        fragmentTx.a(R.id.ce, folder, null, 1);
                        fragmentTx.a(((DownloadRootFragment) fragment).leftFragment);
                        fragmentTx.a(true);
                    } else {
                        b.g.a.C transaction = ((DownloadRootFragment) fragment).h().a();
                        transaction.c(((DownloadRootFragment) fragment).folderFragment);
                        transaction.a(((DownloadRootFragment) fragment).leftFragment);
                        ((b.g.a.a_2) transaction).a(true);
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
