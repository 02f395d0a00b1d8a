/*
 * Listener for the playback position bar. While the duration is known, each change made by the
 * user cancels polling, sends a seek to the new position and updates the jy position label at
 * once. Releasing the thumb reschedules polling and sends one more seek for the final position.
 */
package app.dlna.control;

import android.widget.SeekBar;
import android.widget.TextView;

import app.screen.Logger;


import com.quamevel.video.browser.R;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final DlnaControlFragment player;

  public ProgressSeekListener(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // When ProgressUpdateTask calls setProgress, fromUser is false, so polled position updates
    // never trigger seeks. Before DurationTask has stored a duration, user drags are ignored as
    // well.
    if (fromUser && this.player.duration > 0) {
      DlnaControlFragment.cancelUpdate(this.player);
      DlnaControlFragment fragment = this.player;
      if (seekBar != null) {
        String formatSeconds = DlnaControlFragment.formatSeconds(fragment, seekBar.getProgress());
        Logger.INSTANCE.log(
            this.player.getLogTag(), "seek to " + formatSeconds + ", duration=" + this.player.duration);
        DlnaControlFragment.requestSeek(this.player, formatSeconds);
        TextView textView = (TextView) this.player.findView(R.id.jy);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tv_dlna_progress");
        textView.setText(formatSeconds);
        return;
      }
      // A null seek bar ends here with a NullPointerException from the Kotlin intrinsics, so no
      // seek is sent.
      kotlin.jvm.internal.Intrinsics.throwNpe();
      throw null;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Polling is rescheduled first, then the released position is passed to requestSeek.
    DlnaControlFragment.scheduleUpdate(this.player);
    if (seekBar != null) {
      DlnaControlFragment.requestSeek(this.player,
          DlnaControlFragment.formatSeconds(this.player, seekBar.getProgress()));
    } else {
      kotlin.jvm.internal.Intrinsics.throwNpe();
      throw null;
    }
  }
}
