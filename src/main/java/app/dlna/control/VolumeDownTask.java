/*
 * Executor task that reads the device's maximum and current volume and sets a lower volume on the
 * selected device.
 */
package app.dlna.control;

public final class VolumeDownTask implements Runnable {
  public final VolumeDownListener listener;

  public VolumeDownTask(VolumeDownListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    int fetchMaxVolume = DlnaControlFragment.fetchMaxVolume(this.listener.player);
    double fetchVolume = DlnaControlFragment.fetchVolume(this.listener.player);
    double max = fetchMaxVolume;
    // lower by 5% of the maximum volume, not below zero
    int volume = (int) (fetchVolume - (max * 0.05d));
    // Example with a maximum of 100: volume 3 gives (int)(3 - 5) = -2, which is clamped to 0, and
    // volume 50 gives 45.
    if (volume < 0) {
      volume = 0;
    }
    DlnaControlFragment fragment = this.listener.player;
    fragment.controller.setVolume(fragment.selectedDevice, volume);
  }
}
