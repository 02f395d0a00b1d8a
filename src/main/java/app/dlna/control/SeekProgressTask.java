/*
 * Runnable that SeekTask posts after a successful seek. It converts the seek's position string
 * with parseTime and moves the i7 progress bar there, throwing if the bar is missing.
 */
package app.dlna.control;

import android.widget.SeekBar;


import com.quamevel.video.browser.R;

public final class SeekProgressTask implements Runnable {
  public final SeekTask holder;

  public SeekProgressTask(SeekTask seekTask) {
    this.holder = seekTask;
  }

  @Override
  public final void run() {
    SeekBar sb_dlna_progress = (SeekBar) this.holder.player.findView(R.id.i7);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb_dlna_progress, "sb_dlna_progress");
    sb_dlna_progress.setProgress(
        DlnaControlFragment.parseTime(this.holder.player, this.holder.position));
  }
}
