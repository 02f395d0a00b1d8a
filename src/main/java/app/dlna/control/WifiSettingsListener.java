/*
 * Click listener that opens the system Wi-Fi settings screen through the owner fragment's
 * activity; when the fragment has no activity, the tap does nothing.
 */
package app.dlna.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class WifiSettingsListener implements View.OnClickListener {
  public final DlnaSearchFragment owner;

  public WifiSettingsListener(DlnaSearchFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    Activity activity = this.owner.getActivity();
    if (activity != null) {
      activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
  }
}
