/*
 * End listener that TabClickListener puts on its slide-up animator. Once the slide finishes, it
 * removes the tab at the drag position.
 */
package app.tab.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.quamevel.video.browser.tab.view.KTViewTab;

public final class TabSettleListener extends AnimatorListenerAdapter {
  public TabSettleListener(TabClickListener click) {
    super();
    this.click = click;
  }

  public final TabClickListener click;

  @Override public void onAnimationEnd(Animator animation) {
    KTViewTab tab = this.click.tab;
    // The drag position is read only now, so it must still hold the clicked tab's index.
    tab.removeTab(tab.getDragPosition());
  }
}
