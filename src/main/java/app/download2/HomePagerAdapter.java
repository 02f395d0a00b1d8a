package app.download2;

import androidx.fragment.app.Fragment;

import app.bookmarks.fragment.BookmarksFragment;
import app.history.ui.HistoryFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        // Four pages. This matches the four tab frames in HomePageChangeListener and the offscreen
        // limit of 4.
        return 4;
    }

    /**
     * Page 0 is the home page; the tab frames dr, dq and ds select the downloads, bookmarks and
     * history pages.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DownloadRootFragment();
            case 2:
                return new BookmarksFragment();
            default:
                return new HistoryFragment();
        }
    }

    public HomePagerAdapter(HomeRootFragment fragment, FragmentManager manager) {
        super(manager);
    }
}
