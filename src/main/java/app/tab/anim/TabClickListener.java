package app.tab.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.quamevel.video.browser.tab.view.KTViewTab;

public final class TabClickListener implements View.OnClickListener {
  public TabClickListener(KTViewTab tab, int position) {
    super();
    this.tab = tab;
    this.position = position;
  }

  public final int position;
  public final KTViewTab tab;

  @Override public final void onClick(View it) {
    // Set before the animator starts, because the end listener reads it to pick the tab. The
    // card's slot gives its tab: toChildIndex(0) is minus the first cached tab's index.
    this.tab.setDragPosition(this.position - this.tab.toChildIndex(0));
    KTViewTab tab = this.tab;
    // Runs from 0 to minus one item height, sliding the tab up over 300 ms.
    ValueAnimator animator = ValueAnimator.ofFloat(0f, -((float) tab.getItemHeight()));
    animator.setDuration(300);
    animator.addUpdateListener(new TabLastYListener(animator, this));
    animator.addListener(new TabSettleListener(this));
    animator.start();
    tab.setAnim(animator);
  }
}
