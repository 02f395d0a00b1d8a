package app.dlna.ui;

import app.screen.Logger;

/**
 * Ad listener for the tab ad; its only override writes a debug log line.
 */
public final class TabAdListener extends c.c.b.a.a.b_2 {

  @Override
  public void d() {
    Logger.INSTANCE.debug("tab ad loaded");
  }
}
