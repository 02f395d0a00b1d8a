package app.dlna.control;

import android.widget.SeekBar;


import com.quamevel.video.browser.R;

/**
 * Executor task that computes a target from the bar position and hands it to requestSeek.
 */
public final class SeekBackTask implements Runnable {
  public final SeekBackListener listener;

  public SeekBackTask(SeekBackListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    SeekBar seekBar = (SeekBar) listener.player.findView(R.id.i7);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "sb_dlna_progress");
    double progress = seekBar.getProgress();
    DlnaControlFragment fragment = this.listener.player;
    double duration = fragment.duration;
    // jump back by 10% of the duration, not before the start
    double target = progress - (duration * 0.1d);
    // Example: bar 100, duration 600 gives 100 - 60 = 40. At bar 30 the result is -30, so 0 is
    // used.
    DlnaControlFragment.requestSeek(fragment,
            target < 0 ?
                    DlnaControlFragment.formatSeconds(fragment, 0) :
                    DlnaControlFragment.formatSeconds(fragment, (int) target));
  }
}
