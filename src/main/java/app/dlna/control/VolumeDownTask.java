package app.dlna.control;

/**
 * Executor task that sends one volume step down to the selected device.
 */
public final class VolumeDownTask implements Runnable {
  public final VolumeDownListener controller;

  public VolumeDownTask(VolumeDownListener listener) {
    this.controller = listener;
  }

  @Override
  public final void run() {
    int fetchMaxVolume = DlnaControlFragment.fetchMaxVolume(this.controller.player);
    double fetchVolume = DlnaControlFragment.fetchVolume(this.controller.player);
    double max = fetchMaxVolume;
    Double.isNaN(max);
    Double.isNaN(fetchVolume);
    // lower by 5% of the maximum volume, not below zero
    int volume = (int) (fetchVolume - (max * 0.05d));
    // Example: max 100 and volume 3 give -2, clamped to 0. Volume 15.5 would truncate to 15.
    if (volume < 0) {
      volume = 0;
    }
    DlnaControlFragment fragment = this.controller.player;
    fragment.controller.setVolume(fragment.selectedDevice, volume);
  }
}
