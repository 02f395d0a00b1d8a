package app.dlna.control;

/**
 * Runnable wrapper so requestPlay can be posted or executed as a task.
 */
public final class PlayRequestTask implements Runnable {
  public final DlnaControlFragment player;

  public PlayRequestTask(DlnaControlFragment dlnaControlFragment) {
    this.player = dlnaControlFragment;
  }

  @Override
  public final void run() {
    DlnaControlFragment.requestPlay(this.player);
  }
}
