package app.file;

import app.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.FilesKt;

/** Files and folders under the app's own storage. */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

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

    /** Deletes the file, or the folder with all that it holds. */
    public static boolean delete(File file) {
        return FilesKt.deleteRecursively(file);
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    /** The bytes of a file, or of all the files in a folder and its subfolders. */
    public static long getSize(File file) {
        File[] children = file.listFiles();
        long size = file.isFile() ? file.length() : 0L;
        for (int i = 0; children != null && i < children.length; i++) {
            size += getSize(children[i]);
        }
        return size;
    }

    /** A time as yyyy-MM-dd HH:mm. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
