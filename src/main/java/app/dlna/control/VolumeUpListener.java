/*
 * Click listener for the volume-up frame that runs VolumeUpTask on the app executor on every tap,
 * so the device calls happen off the click callback.
 */
package app.dlna.control;

import android.view.View;

import app.App;

public final class VolumeUpListener implements View.OnClickListener {
  public final DlnaControlFragment player;

  public VolumeUpListener(DlnaControlFragment dlnaControlFragment) {
    this.player = dlnaControlFragment;
  }

  @Override
  public final void onClick(View view) {
    App app = App.instance;
    app.getExecutor().execute(new VolumeUpTask(this));
  }
}
