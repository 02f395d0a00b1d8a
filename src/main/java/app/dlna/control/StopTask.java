/*
 * Executor task that asks the controller to stop the selected device; it ignores the result and
 * leaves the fragment's state unchanged.
 */
package app.dlna.control;

public final class StopTask implements Runnable {
  public final DlnaControlFragment player;

  public StopTask(DlnaControlFragment dlnaControlFragment) {
    this.player = dlnaControlFragment;
  }

  @Override
  public final void run() {
    DlnaControlFragment fragment = this.player;
    fragment.controller.stop(fragment.selectedDevice);
  }
}
