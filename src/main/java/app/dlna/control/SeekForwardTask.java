/*
 * Executor task that reads the i7 bar position, computes a target one tenth of the duration ahead
 * and passes the formatted target to requestSeek.
 */
package app.dlna.control;

import android.widget.SeekBar;


import com.quamevel.video.browser.R;

public final class SeekForwardTask implements Runnable {
  public final SeekForwardListener listener;

  public SeekForwardTask(SeekForwardListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    SeekBar seekBar = (SeekBar) listener.player.findView(R.id.i7);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "sb_dlna_progress");
    double progress = seekBar.getProgress();
    DlnaControlFragment fragment = this.listener.player;
    int fetchDuration = fragment.duration;
    double duration = fetchDuration;
    // jump ahead by 10% of the duration; past the end, go to 5 seconds before it
    double target = progress + (duration * 0.1d);
    // Example with a duration of 600: progress 300 gives 360, so it seeks there. Progress 550
    // gives 610, which is at least 600, so it seeks to 595.
    DlnaControlFragment.requestSeek(fragment,
            target >= fetchDuration ?
                    DlnaControlFragment.formatSeconds(fragment, fetchDuration - 5) :
                    DlnaControlFragment.formatSeconds(fragment, (int) target));
  }
}
