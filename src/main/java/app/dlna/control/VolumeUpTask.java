/*
 * Executor task that reads the device's maximum and current volume and sets a higher volume on the
 * selected device.
 */
package app.dlna.control;

public final class VolumeUpTask implements Runnable {
  public final VolumeUpListener listener;

  public VolumeUpTask(VolumeUpListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    int fetchMaxVolume = DlnaControlFragment.fetchMaxVolume(this.listener.player);
    double fetchVolume = DlnaControlFragment.fetchVolume(this.listener.player);
    double max = fetchMaxVolume;
    // raise by 5% of the maximum volume, capped at the maximum
    int volume = (int) ((max * 0.05d) + fetchVolume);
    // Example with a maximum of 100: volume 97 gives (int)(5 + 97) = 102, which is capped to 100.
    // With a maximum of 10 the step is 0.5, so volume 4 truncates back to 4.
    if (volume > fetchMaxVolume) {
      volume = fetchMaxVolume;
    }
    DlnaControlFragment fragment = this.listener.player;
    fragment.controller.setVolume(fragment.selectedDevice, volume);
  }
}
