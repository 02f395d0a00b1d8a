/*
 * Main-thread runnable that StatusPollTask posts with a polled position. It moves the i7 progress
 * bar to that position and writes the formatted position into the jy label, skipping any view that
 * is not found.
 */
package app.dlna.control;

import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevel.video.browser.R;

public final class ProgressUpdateTask implements Runnable {
  public final StatusPollTask holder;
  public final int progress;

  public ProgressUpdateTask(StatusPollTask statusPollTask, int progress) {
    this.holder = statusPollTask;
    this.progress = progress;
  }

  @Override
  public final void run() {
    SeekBar seekBar = (SeekBar) this.holder.handler.player.findView(R.id.i7);
    if (seekBar != null) {
      seekBar.setProgress(this.progress);
    }
    TextView textView = (TextView) this.holder.handler.player.findView(R.id.jy);
    if (textView != null) {
      textView.setText(
          DlnaControlFragment.formatSeconds(this.holder.handler.player, this.progress));
    }
  }
}
