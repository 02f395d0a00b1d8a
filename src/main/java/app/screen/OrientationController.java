/*
 * Holds the lock state and the host activity that the sensor-driven orientation listener uses. The
 * listener is built lazily through OrientationListenerProvider, which passes this controller back
 * so the listener can read lock and call setRequestedOrientation on the activity. The lock field
 * is shared mutable state: the listener reads it on every reading and sets it back to NO_LOCK once
 * the device reaches the locked orientation family.
 */
package app.screen;

import android.app.Activity;
import android.view.OrientationEventListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class OrientationController {

    /**
     * Kotlin property metadata for the lazily delegated orientationListener, filled once in the
     * static block.
     */
    public static final KProperty[] propertyDelegates;

    public final Lazy orientationListener;

    public final Activity activity;

    public Lock lock = Lock.NO_LOCK;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrientationController.class), "orientationListener",
                "getOrientationListener()Landroid/view/OrientationEventListener;");
        properties[0] = Reflection.property1(reference);
        propertyDelegates = properties;
    }

    public final OrientationEventListener getOrientationListener() {
        // getValue runs the provider only on the first call; later calls return the same listener.
        return (OrientationEventListener) orientationListener.getValue();
    }

    /**
     * Does the same as setLock. A null argument is passed to Intrinsics, with the parameter name,
     * before the assignment.
     */
    public final void updateLock(Lock lock) {
        if (lock == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "lock");
        }

        this.lock = lock;
    }

    public final void setLock(Lock lock) {
        if (lock == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "<set-?>");
        }

        this.lock = lock;
    }

    public OrientationController(Activity activity) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
        }

        this.activity = activity;
        // The listener comes from OrientationListenerProvider wrapped in a Lazy. It is not
        // constructed directly here.
        this.orientationListener = LazyKt.lazy(new OrientationListenerProvider(this));
    }

    public enum Lock {
        NO_LOCK,
        LAND_LOCK,
        PORTRAIT_LOCK
    }

}
