package app.dlna.control;

import android.view.View;

import app.App;

public final class SeekBackListener implements View.OnClickListener {
  public final DlnaControlFragment player;

  public SeekBackListener(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    // A duration of 0 means unknown, so the tap is ignored.
    if (this.player.duration > 0) {
      App.instance.getExecutor().execute(new SeekBackTask(this));
    }
  }
}
