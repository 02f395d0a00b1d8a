package app.dlna.control;

import android.widget.ImageView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

/**
 * Posted to the UI thread after a successful pause. It shows the play icon on both em and en.
 */
public final class PlayIconTask implements Runnable {
  public final PauseTask listener;

  public PlayIconTask(PauseTask listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    ImageView imageView1 = (ImageView) this.listener.player.findView(R.id.em);
    AppResources res = AppResources.INSTANCE;
    imageView1.setImageDrawable(AppResources.getDrawable(res, R.drawable.drawable_dlna_play, 0, 2, null));
    ((ImageView) this.listener.player.findView(R.id.en)).setImageDrawable(
        AppResources.getDrawable(res, R.drawable.drawable_dlna_play, 0, 2, null));
  }
}
