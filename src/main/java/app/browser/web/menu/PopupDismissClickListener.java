/*
 * Click listener that dismisses the arrow popup held by the given PopupArrowAnimRunnable, which
 * puts this listener on the popup's content view.
 */
package app.browser.web.menu;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
  public PopupDismissClickListener(PopupArrowAnimRunnable popup) {
    super();
    this.popup = popup;
  }

  public final PopupArrowAnimRunnable popup;

  @Override public final void onClick(View it) {
    this.popup.popup.dismiss();
  }
}
