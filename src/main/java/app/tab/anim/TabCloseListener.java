/*
 * Animator end listener that removes the tab at the KTViewTab's drag position, but only when the
 * stored offset is negative.
 */
package app.tab.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.quamevel.video.browser.tab.view.KTViewTab;

public final class TabCloseListener extends AnimatorListenerAdapter {
  public TabCloseListener(KTViewTab tab, float offset) {
    super();
    this.tab = tab;
    this.offset = offset;
  }

  public final KTViewTab tab;
  public final float offset;

  @Override public void onAnimationEnd(Animator animation) {
    // An offset of -120 removes the tab. An offset of 0 or 120 leaves the tabs as they are.
    if (offset < 0) {
      KTViewTab tab = this.tab;
      tab.removeTab(tab.getDragPosition());
    }
  }
}
