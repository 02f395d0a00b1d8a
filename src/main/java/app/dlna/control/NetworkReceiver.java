/*
 * Broadcast receiver that asks the owning search fragment to update its Wi-Fi status for every
 * broadcast it receives, whatever the intent; which broadcasts arrive depends on how it is
 * registered.
 */
package app.dlna.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkReceiver extends BroadcastReceiver {
  public final DlnaSearchFragment owner;

  public NetworkReceiver(DlnaSearchFragment dlnaSearchFragment) {
    this.owner = dlnaSearchFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.owner.updateWifiStatus();
  }
}
