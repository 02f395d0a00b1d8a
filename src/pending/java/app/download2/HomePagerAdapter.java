package app.download2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        // Four pages. This matches the four tab frames in HomePageChangeListener and the offscreen
        // limit of 4.
        return 4;
    }

    public HomePagerAdapter(HomeRootFragment fragment, FragmentManager manager) {
        super(manager);
    }
}
