/*
 * Device-manager callback that answers every device change by posting a DeviceRefreshTask to the
 * app's main handler, which refreshes the search fragment's device label.
 */
package app.dlna.control;

import app.App;
import app.core.dlna.device.DeviceManager;

public final class DeviceListener implements DeviceManager.Callback {
  public final DlnaSearchFragment owner;

  public DeviceListener(DlnaSearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDeviceChanged() {
    App.mainHandler().post(new DeviceRefreshTask(this));
  }
}
