package app.screen;

public final class OrientationListenerProvider extends f.c.b.i implements f.c.a.a_2 {

    public final OrientationController controller;

    /**
     * Creates the listener for the controller's activity with sensor delay 3,
     * SensorManager.SENSOR_DELAY_NORMAL.
     */
    @Override
    public Object b() {
        return new OrientationListener(this, this.controller.activity, 3);
    }

    public OrientationListenerProvider(OrientationController controller) {
        super(0);
        this.controller = controller;
    }
}
