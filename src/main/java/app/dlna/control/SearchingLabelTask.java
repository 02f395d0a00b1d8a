/*
 * Animation for the search screen's jx label that reposts itself. While the owner's device list is
 * empty, it shows the searching text followed by a dot pattern picked from a frame counter,
 * advances the counter and runs again after 500 ms. Once devices exist, it calls updateDeviceLabel
 * and stops reposting. If the label is missing, it does nothing.
 */
package app.dlna.control;

import android.os.Handler;
import android.widget.TextView;

import app.core.res.AppResources;


import com.quamevel.video.browser.R;

public final class SearchingLabelTask implements Runnable {
  public final DlnaSearchFragment owner;

  public SearchingLabelTask(DlnaSearchFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void run() {
    TextView labelView = (TextView) this.owner.findCachedView(R.id.jx);
    if (labelView != null) {
      if (this.owner.getDevices().isEmpty()) {
        TextView tv_dlna_label = (TextView) this.owner.findCachedView(R.id.jx);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tv_dlna_label, "tv_dlna_label");
        // cycle through one, two and three trailing dots while searching
        int dots = this.owner.getSearchingFrame() % 3;
        tv_dlna_label.setText(AppResources.INSTANCE.getString(R.string.str_dlna_searching) + (dots != 0 ?
            dots == 1 ? " .. " : " ..." : " .  "));
        DlnaSearchFragment fragment = this.owner;
        fragment.setSearchingFrame(
            fragment.getSearchingFrame() + 1);
        TextView tv_dlna_label2 = (TextView) this.owner.findCachedView(R.id.jx);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tv_dlna_label2, "tv_dlna_label");
        Handler handler = tv_dlna_label2.getHandler();
        // Pending copies of this runnable are removed before reposting, so only one animation loop
        // runs even if the task was posted more than once.
        if (handler != null) {
          handler.removeCallbacks(this);
        }
        ((TextView) this.owner.findCachedView(R.id.jx)).postDelayed(this, 500);
        return;
      }
      this.owner.updateDeviceLabel();
    }
  }
}
