/*
 * Supplies a File from the app config each time it is invoked: defaultFile (mode 0) returns the
 * config's logFile field and releaseFile (mode 1) returns the result of its releaseFile() method.
 * Both modes first call App.Companion.checkInit with App.initLock and then read App.config. A null
 * config or a null file ends in a throw, so a caller never receives null.
 */
package unnamed;

import java.io.File;

import app.App;

public final class ConfigFileProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfigFileProvider defaultFile = new ConfigFileProvider(0);
    public static final ConfigFileProvider releaseFile = new ConfigFileProvider(1);

    public final int mode;

    public ConfigFileProvider(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Only modes 0 and 1 are handled; any other mode reaches throw null and fails with a
        // NullPointerException.
        switch (this.mode) {
            case 0: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    File file = cfg.logFile;
                    if (file != null) return file;
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            case 1: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    // The file comes from a method call rather than a field, so it is read anew on
                    // each invoke() call.
                    File file = cfg.releaseFile();
                    if (file != null) return file;
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            default:
                throw null;
        }
    }
}
