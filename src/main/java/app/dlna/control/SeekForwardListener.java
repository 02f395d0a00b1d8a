/*
 * Click listener for the seek-forward frame. It runs SeekForwardTask on the app executor only once
 * the duration is known, so earlier taps are ignored.
 */
package app.dlna.control;

import android.view.View;

import app.App;

public final class SeekForwardListener implements View.OnClickListener {
  public final DlnaControlFragment player;

  public SeekForwardListener(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (this.player.duration > 0) {
      App.instance.getExecutor().execute(new SeekForwardTask(this));
    }
  }
}
