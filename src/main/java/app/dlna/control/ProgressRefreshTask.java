package app.dlna.control;

/**
 * Runnable wrapper so refreshStatus can be posted or executed as a task.
 */
public final class ProgressRefreshTask implements Runnable {
  public final DlnaControlFragment player;

  public ProgressRefreshTask(DlnaControlFragment dlnaControlFragment) {
    this.player = dlnaControlFragment;
  }

  @Override
  public final void run() {
    DlnaControlFragment.refreshStatus(this.player);
  }
}
