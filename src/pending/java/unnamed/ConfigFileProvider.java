package unnamed;

import java.io.File;

import app.App;

/**
 * Mode 0 returns cfg.logFile and mode 1 returns cfg.releaseFile(). A null result is never
 * returned: a missing config or file ends in a throw.
 */
public final class ConfigFileProvider extends f.c.b.i implements f.c.a.a_2 {
    public static final ConfigFileProvider defaultFile = new ConfigFileProvider(0);
    public static final ConfigFileProvider releaseFile = new ConfigFileProvider(1);

    public final int mode;

    public ConfigFileProvider(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    File file = cfg.logFile;
                    if (file != null) return file;
                    f.c.b.h.a();
                    throw null;
                }
                f.c.b.h.a();
                throw null;
            }
            case 1: {
                App.Companion.checkInit(App.initLock);
                App.Config cfg = App.config;
                if (cfg != null) {
                    // The file comes from a method call rather than a field, so it is read anew on
                    // each b() call.
                    File file = cfg.releaseFile();
                    if (file != null) return file;
                    f.c.b.h.a();
                    throw null;
                }
                f.c.b.h.a();
                throw null;
            }
            default:
                throw null;
        }
    }
}
