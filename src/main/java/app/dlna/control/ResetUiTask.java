package app.dlna.control;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

/**
 * Posted when the transport state is the stopped PlaybackState. It returns the controls to idle.
 */
public final class ResetUiTask implements Runnable {
  public final StatusPollTask holder;

  public ResetUiTask(StatusPollTask statusPollTask) {
    this.holder = statusPollTask;
  }

  @Override
  public final void run() {
    DlnaControlFragment fragment = this.holder.handler.player;
    // This is the paused state with no saved position, so the next play/pause tap goes to
    // requestPlay.
    fragment.playing = false;
    fragment.setSavedPosition("");

    SeekBar seekBar = (SeekBar) this.holder.handler.player.findView(R.id.i7);
    if (seekBar != null) {
      // Position and the jy label show 0, and the duration in progress is kept.
      seekBar.setProgress(0);
    }
    TextView textView = (TextView) this.holder.handler.player.findView(R.id.jy);
    if (textView != null) {
      textView.setText(
          DlnaControlFragment.formatSeconds(this.holder.handler.player, 0));
    }
    ImageView imageView1 = (ImageView) this.holder.handler.player.findView(R.id.em);
    if (imageView1 != null) {
      imageView1.setImageDrawable(
          AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_play, 0, 2, null));
    }
    ImageView imageView2 = (ImageView) this.holder.handler.player.findView(R.id.en);
    if (imageView2 != null) {
      imageView2.setImageDrawable(
          AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_play, 0, 2, null));
    }
  }
}
