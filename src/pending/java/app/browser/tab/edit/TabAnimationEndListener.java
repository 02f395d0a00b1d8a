package app.browser.tab.edit;

import android.animation.Animator;

import app.anim.AnimationAdapter;

import b.g.a.C;

/**
 * When the animation ends, isWebShowingOf picks the web fragment, otherwise the home fragment.
 * Apart from that choice, both branches run the same transaction calls.
 */
public final class TabAnimationEndListener extends AnimationAdapter {
    public final TabFragment fragment;

    public TabAnimationEndListener(TabFragment tabFragment) {
        super();
        this.fragment = tabFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (TabFragment.isWebShowingOf(this.fragment)) {
            C transaction = this.fragment.h().a();
            transaction.a(this.fragment.getWebFragment2());
            b.g.a.a_2 record = (b.g.a.a_2) transaction;
            record.b();
            record.a.b(record, false);
        } else {
            C transaction = this.fragment.h().a();
            transaction.a(this.fragment.getHomeFragment2());
            b.g.a.a_2 record = (b.g.a.a_2) transaction;
            record.b();
            record.a.b(record, false);
        }
    }
}
