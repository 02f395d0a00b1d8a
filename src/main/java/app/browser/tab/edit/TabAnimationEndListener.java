/*
 * Hides one child fragment of a TabFragment once an animation ends. It hides the web fragment when
 * isWebShowingOf reports true, and otherwise the home fragment if one exists.
 */
package app.browser.tab.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.Fragment;

public final class TabAnimationEndListener extends AnimatorListenerAdapter {
    public final TabFragment fragment;

    public TabAnimationEndListener(TabFragment tabFragment) {
        super();
        this.fragment = tabFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (TabFragment.isWebShowingOf(this.fragment)) {
            // commitNow applies the hide before this callback returns instead of queueing the
            // transaction.
            this.fragment.getChildFragmentManager().beginTransaction()
                    .hide(this.fragment.getWebFragment2()).commitNow();
        } else {
            Fragment home = this.fragment.getHomeFragment2();
            if (home != null) {
                this.fragment.getChildFragmentManager().beginTransaction().hide(home).commitNow();
            }
        }
    }
}
