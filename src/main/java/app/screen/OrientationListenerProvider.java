/*
 * Acts as the controller's lazy initializer, a zero-argument Kotlin function whose result becomes
 * the orientation listener. The listener keeps this provider so it can reach the controller's lock
 * and activity.
 */
package app.screen;

import android.hardware.SensorManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrientationListenerProvider extends Lambda<Object> implements Function0<Object> {

    public final OrientationController controller;

    /**
     * Creates the listener for the controller's activity at the normal sensor delay.
     */
    @Override
    public Object invoke() {
        return new OrientationListener(this, this.controller.activity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public OrientationListenerProvider(OrientationController controller) {
        super(0);
        this.controller = controller;
    }
}
