package app.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.App;
import app.core.res.MimeTypes;

/** Opens a finished download or a file of the download folder in an app that views its type. */
public final class FileOpener {
    public static final FileOpener instance = new FileOpener();

    /** The file goes through the app's FileProvider; with no app for its type nothing opens. */
    public void openFile(File file) {
        String type = MimeTypes.getMimeType(file.getName());
        Uri uri = FileProvider.getUriForFile(App.appContext(), App.appContext().getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type.isEmpty() ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.appContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
