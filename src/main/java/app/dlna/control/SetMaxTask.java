/*
 * Runnable that DurationTask posts once it has fetched a positive duration. It sets that duration
 * as the i7 bar's maximum and writes the formatted duration into the jw label, skipping any view
 * that is not found.
 */
package app.dlna.control;

import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevel.video.browser.R;

public final class SetMaxTask implements Runnable {
  public final int max;
  public final DurationTask holder;

  public SetMaxTask(int max, DurationTask durationTask) {
    this.max = max;
    this.holder = durationTask;
  }

  @Override
  public final void run() {
    SeekBar seekBar = (SeekBar) this.holder.handler.player.findView(R.id.i7);
    if (seekBar != null) {
      seekBar.setMax(this.max);
    }
    TextView textView = (TextView) this.holder.handler.player.findView(R.id.jw);
    if (textView != null) {
      textView.setText(
          DlnaControlFragment.formatSeconds(this.holder.handler.player, this.max));
    }
  }
}
