/*
 * Top-level fragment holding a ViewPager of four pages from HomePagerAdapter. Four frames select
 * pages on click and are highlighted by HomePageChangeListener as pages change. Back returns to
 * page 0 before letting the press through. The view cache maps ids to views and is emptied when
 * the view goes away.
 */
package app.download2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.quamevel.video.browser.R;

import java.util.HashMap;

import app.core.ui.fragment.BaseFragment;
import unnamed.PagerSelectClickListener;

public final class HomeRootFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    @Override
    public boolean onBackPressed() {
        if (super.onBackPressed()) {
            return true;
        } else {
            ViewPager pager = (ViewPager) this.findCachedView(R.id.n9);
            // Any page past the first returns to page 0 on back; only on page 0 is the press left
            // to the caller.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(0);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        ViewPager pager = (ViewPager) this.findCachedView(R.id.n9);
        // With four pages, a limit of 4 keeps every page's fragment alive, so switching pages does
        // not recreate them.
        pager.setOffscreenPageLimit(4);
        // The child fragment manager ties the pages' fragments to this fragment's lifecycle.
        pager.setAdapter(new HomePagerAdapter(this, this.getChildFragmentManager()));
        pager.addOnPageChangeListener(new HomePageChangeListener(this));
        ((FrameLayout) this.findCachedView(R.id.dt)).setOnClickListener(new PagerSelectClickListener(0, this));
        ((FrameLayout) this.findCachedView(R.id.dr)).setOnClickListener(new PagerSelectClickListener(1, this));
        ((FrameLayout) this.findCachedView(R.id.dq)).setOnClickListener(new PagerSelectClickListener(2, this));
        ((FrameLayout) this.findCachedView(R.id.ds)).setOnClickListener(new PagerSelectClickListener(3, this));
        FrameLayout homeTab = (FrameLayout) this.findCachedView(R.id.dt);
        // No selection event fires for the initial page 0, so its frame is activated here by hand.
        homeTab.setActivated(true);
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
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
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
        return "KTFragmentHomeRoot";
    }
}
