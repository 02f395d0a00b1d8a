/*
 * Reports whether the Gson class can be loaded, packaged as a zero-argument Kotlin function with
 * one shared instance. When loading fails, invoke returns false instead of throwing.
 */
package app.screen;

/**
 * Checks for presence of GSON on classpath.
 */
public final class GsonAvailability extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final GsonAvailability instance = new GsonAvailability();

    public GsonAvailability() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        try {
            Class.forName("com.google.gson.Gson");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
