package app.download2;

import com.quamevel.video.browser.R;

import app.core.ui.fragment.BaseFragment;

/**
 * INTERIM, in the download branch (issue 12) only: the downloads page is issue 13's, and the first
 * commit's DownloadRootFragment waits in src/pending until then. This stands in under its name, with
 * the page's layout, so that the "download started" popup can post the page (event 30) and the main
 * activity shows it; issue 13's file replaces this one.
 */
public final class DownloadRootFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    @Override
    public String getFragmentTag() {
        return "KTFragmentDownloadRoot";
    }
}
