package app.screen;

import android.app.Activity;

public final class OrientationController {

    public static final f.e.h[] propertyDelegates;

    public final f.c_2 orientationListener;

    public final Activity activity;

    /**
     * The orientation listener reads this lock to decide whether a sensor reading rotates the
     * activity or releases the lock.
     */
    public Lock lock = Lock.NO_LOCK;

    static {
        f.e.h[] properties = new f.e.h[1];
        f.c.b.n reference = new f.c.b.n(f.c.b.s.a.a(OrientationController.class), "orientationListener",
                "getOrientationListener()Landroid/view/OrientationEventListener;");
        properties[0] = f.c.b.s.a.a(reference);
        propertyDelegates = properties;
    }

    /**
     * Does the same as setLock. A null argument is passed to f.c.b.h.a, with the parameter name,
     * before the assignment.
     */
    public final void updateLock(Lock lock) {
        if (lock == null) {
            f.c.b.h.a("lock");
        }

        this.lock = lock;
    }

    public final void setLock(Lock lock) {
        if (lock == null) {
            f.c.b.h.a("<set-?>");
        }

        this.lock = lock;
    }

    public OrientationController(Activity activity) {
        if (activity == null) {
            f.c.b.h.a("activity");
        }

        this.activity = activity;
        // The listener comes from OrientationListenerProvider wrapped in f.f_2. It is not
        // constructed directly here.
        this.orientationListener = new f.f_2<>(new OrientationListenerProvider(this), null, 2, null);
    }

    public enum Lock {
        NO_LOCK,
        LAND_LOCK,
        PORTRAIT_LOCK
    }

}
