package app.file;

import app.App;

import java.io.File;

/** Files and folders under the app's own storage. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The folder at the given path parts inside the app's files folder; not created here. */
    public static File getDirectory(String... parts) {
        return getFile(App.appContext().getFilesDir(), parts);
    }

    /** The file at the given path parts inside parent. */
    public static File getFile(File parent, String... parts) {
        File file = parent;
        for (String part : parts) {
            file = new File(file, part);
        }
        return file;
    }
}
