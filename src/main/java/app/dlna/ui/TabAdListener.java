/*
 * Ad listener that only writes a debug log line when an ad finishes loading.
 */
package app.dlna.ui;

import app.screen.Logger;

public final class TabAdListener extends com.google.android.gms.ads.AdListener {

  @Override
  public void onAdLoaded() {
    Logger.INSTANCE.debug("tab ad loaded");
  }
}
