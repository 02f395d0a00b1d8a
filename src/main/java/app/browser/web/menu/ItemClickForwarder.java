/*
 * Forwards a list's item clicks to a two-argument callback, passing the clicked view and its boxed
 * position, then dismisses the menu popup, so each pick closes it.
 */
package app.browser.web.menu;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function2;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
  public ItemClickForwarder(MenuPopupWindow list, Function2 listener) {
    this.list = list;
    this.listener = listener;
  }

  public final Function2 listener;
  public final MenuPopupWindow list;

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Function2 listener = this.listener;
    listener.invoke(view, Integer.valueOf(position));
    // Dismissal comes after the callback, so the callback runs while the popup is still showing.
    this.list.dismiss();
  }
}
