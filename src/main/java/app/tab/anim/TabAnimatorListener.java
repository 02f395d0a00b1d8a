/*
 * Animator listener for a KTViewTab. When the animation ends, it passes the tab's current position
 * to an optional one-argument callback. Start, cancel and repeat do nothing.
 */
package app.tab.anim;

import android.animation.Animator;

import com.quamevel.video.browser.tab.view.KTViewTab;

import kotlin.jvm.functions.Function1;

public final class TabAnimatorListener implements Animator.AnimatorListener {
  public TabAnimatorListener(KTViewTab tab, int from, int to, Function1 callback) {
    super();
    this.tab = tab;
    this.callback = callback;
  }

  public final KTViewTab tab;
  public final Function1 callback;

  @Override public void onAnimationStart(Animator animation) {}

  @Override public void onAnimationEnd(Animator animation) {
    Function1 callback = this.callback;
    // A null callback is skipped. The position is read when the animation ends, not at
    // construction.
    if (callback != null) {
      callback.invoke(this.tab.getPosition());
    }
  }

  @Override public void onAnimationCancel(Animator animation) {}

  @Override public void onAnimationRepeat(Animator animation) {}
}
