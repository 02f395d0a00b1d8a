package app.dlna.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.App;

/**
 * Drives polling with message 0, which StopFinishTask removes to end the loop.
 */
public final class PollHandler extends Handler {
  public final DlnaControlFragment player;

  public PollHandler(DlnaControlFragment dlnaControlFragment, Looper looper) {
    super(looper);
    this.player = dlnaControlFragment;
  }

  // fetches the duration until it is known, polls the position and schedules the next poll
  @Override
  public void handleMessage(Message message) {
    if (this.player.duration == 0) {
      App app = App.instance;
      app.getExecutor().execute(new DurationTask(this));
    }
    App app = App.instance;
    app.getExecutor().execute(new StatusPollTask(this));
    // Rescheduled every tick regardless of results, so the duration and position fetches run
    // concurrently on the executor.
    sendEmptyMessageDelayed(0, this.player.pollInterval);
  }
}
