package app.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrientationListenerProvider extends Lambda<Object> implements Function0<Object> {

    public final OrientationController controller;

    /**
     * Creates the listener for the controller's activity with sensor delay 3,
     * SensorManager.SENSOR_DELAY_NORMAL.
     */
    @Override
    public Object invoke() {
        return new OrientationListener(this, this.controller.activity, 3);
    }

    public OrientationListenerProvider(OrientationController controller) {
        super(0);
        this.controller = controller;
    }
}
