package unnamed;

import app.App;

/**
 * Each instance answers one config question chosen by mode: 0 for debug, 1 for console, 2 for file
 * and 3 for release. Any other mode makes invoke() throw.
 */
public final class LogFlagCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LogFlagCheck debugMode = new LogFlagCheck(0);
    public static final LogFlagCheck consoleLog = new LogFlagCheck(1);
    public static final LogFlagCheck fileLog = new LogFlagCheck(2);
    public static final LogFlagCheck releaseMode = new LogFlagCheck(3);

    public final int mode;

    public LogFlagCheck(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                // A missing config does not produce false. It ends in kotlin.jvm.internal.Intrinsics.throwNpe() and a throw, so
                // callers never receive a default value.
                if (cfg != null) {
                    return cfg.mode == App.AppMode.DEBUG;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            case 1: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    // The flags are tested as a bitmask, so any log mode sharing bits with CONSOLE
                    // counts as console logging. Case 2 tests FILE the same way, so both can be
                    // true at once.
                    return (cfg.logMode().flags & App.LogMode.CONSOLE.flags) > 0;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            case 2: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    return (cfg.logMode().flags & App.LogMode.FILE.flags) > 0;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            case 3: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    return cfg.mode == App.AppMode.RELEASE;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            default:
                throw null;
        }
    }
}
