/*
 * Maps each degree reading from the orientation sensor to one of four screen orientations and
 * requests it on the controller's activity, unless the controller's lock holds it back. A reading
 * only counts inside a 30-degree band around each axis. Readings between bands, and -1 for
 * unknown, change nothing, so the screen stays put while the device is tilted diagonally.
 */
package app.screen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import app.screen.OrientationController.Lock;

public final class OrientationListener extends OrientationEventListener {

    public final OrientationListenerProvider provider;

    public OrientationListener(OrientationListenerProvider provider, Context context, int rate) {
        super(context, rate);
        this.provider = provider;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Portrait wraps across zero, so both 0..15 and 345..360 count; with NO_LOCK a reading of
        // 350 requests SCREEN_ORIENTATION_PORTRAIT.
        if ((orientation >= 0 && 15 >= orientation) || (345 <= orientation && 360 >= orientation)) {
            // Normal portrait.
            switch (provider.controller.lock) {
                case LAND_LOCK:
                    return;
                case PORTRAIT_LOCK:
                    // A portrait lock ends once the device physically reaches portrait, and the
                    // orientation request only comes with the next reading inside a band.
                    provider.controller.setLock(Lock.NO_LOCK);
                    return;
                default:
                    provider.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (165 <= orientation && 195 >= orientation) {
            // Reversed portrait.
            switch (provider.controller.lock) {
                case LAND_LOCK:
                    return;
                case PORTRAIT_LOCK:
                    provider.controller.setLock(Lock.NO_LOCK);
                    return;
                default:
                    provider.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        } else if (75 <= orientation && 105 >= orientation) {
            // Reversed landscape
            switch (provider.controller.lock) {
                case LAND_LOCK:
                    // Reaching landscape releases a landscape lock the same way, while portrait
                    // readings are ignored under LAND_LOCK.
                    provider.controller.setLock(Lock.NO_LOCK);
                    return;
                case PORTRAIT_LOCK:
                    return;
                default:
                    provider.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (255 <= orientation && 285 >= orientation) {
            // Normal landscape
            switch (provider.controller.lock) {
                case LAND_LOCK:
                    provider.controller.setLock(Lock.NO_LOCK);
                    return;
                case PORTRAIT_LOCK:
                    return;
                default:
                    provider.controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
