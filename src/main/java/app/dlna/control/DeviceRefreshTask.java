/*
 * Runnable posted by DeviceListener that asks the listener's search fragment to refresh its device
 * label.
 */
package app.dlna.control;

public final class DeviceRefreshTask implements Runnable {
  public final DeviceListener listener;

  public DeviceRefreshTask(DeviceListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    this.listener.owner.updateDeviceLabel();
  }
}
