package app.screen;

import android.content.Context;
import android.view.OrientationEventListener;

import app.screen.OrientationController.Lock;

public final class OrientationListener extends OrientationEventListener {

    public final OrientationListenerProvider controller;

    /**
     * The rate is handed straight to OrientationEventListener as the sensor delay.
     */
    public OrientationListener(OrientationListenerProvider controller, Context context, int rate) {
        super(context, rate);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Each band spans 15 degrees either side of 0, 90, 180 or 270. Readings between bands,
        // such as 40, change nothing. So does -1, the unknown-orientation value.
        if ((orientation >= 0 && 15 >= orientation) || (345 <= orientation && 360 >= orientation)) {
            // Normal portrait.
            switch (controller.controller.lock) {
                // Portrait readings keep a landscape lock. They release a portrait lock without
                // rotating, so the next reading rotates freely.
                case LAND_LOCK:
                    return;
                case PORTRAIT_LOCK:
                    controller.controller.setLock(Lock.NO_LOCK);
                    return;
                default:
                    // 1, 9, 8 and 0 are the Android screen-orientation constants for portrait,
                    // reverse portrait, reverse landscape and landscape.
                    controller.controller.activity.setRequestedOrientation(1);
            }
        } else if (165 <= orientation && 195 >= orientation) {
            // Reversed portrait.
            switch (controller.controller.lock) {
                case LAND_LOCK:
                    return;
                case PORTRAIT_LOCK:
                    controller.controller.setLock(Lock.NO_LOCK);
                    return;
                default:
                    controller.controller.activity.setRequestedOrientation(9);
            }
        } else if (75 <= orientation && 105 >= orientation) {
            // Reversed landscape
            switch (controller.controller.lock) {
                // Landscape readings release a landscape lock without rotating. They leave a
                // portrait lock in place.
                case LAND_LOCK:
                    controller.controller.setLock(Lock.NO_LOCK);
                    return;
                case PORTRAIT_LOCK:
                    return;
                default:
                    controller.controller.activity.setRequestedOrientation(8);
            }
        } else if (255 <= orientation && 285 >= orientation) {
            // Normal landscape
            switch (controller.controller.lock) {
                case LAND_LOCK:
                    controller.controller.setLock(Lock.NO_LOCK);
                    return;
                case PORTRAIT_LOCK:
                    return;
                default:
                    controller.controller.activity.setRequestedOrientation(0);
            }
        }
    }
}
