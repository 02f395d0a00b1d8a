package app.dlna.control;

import android.widget.ImageView;

import com.quamevel.video.browser.R;

public final class DurationTask implements Runnable {
  public final PollHandler handler;

  public DurationTask(PollHandler pollHandler) {
    this.handler = pollHandler;
  }

  @Override
  public final void run() {
    int fetchDuration = DlnaControlFragment.fetchDuration(this.handler.player);
    // Zero or negative means unknown, so duration stays 0 and PollHandler retries on the next
    // tick.
    if (fetchDuration > 0) {
      DlnaControlFragment fragment = this.handler.player;
      fragment.duration = fetchDuration;
      ImageView imageView = (ImageView) fragment.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new SetMaxTask(fetchDuration, this));
      }
    }
  }
}
