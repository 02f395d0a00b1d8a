/*
 * Carries a file-picker or camera result from an Activity back to a waiting callback. Two static
 * fields hold the state between calls: fileCallback is the callback to answer, and
 * cameraOutputUri, set by createCameraIntent, is the file the camera should write.
 * onActivityResult answers the callback with the picked Uris, with the camera photo after
 * shrinking and recompressing it, or with null on cancel or error, and then clears both fields.
 * createCameraIntent must therefore run before the camera is launched, and fileCallback must be
 * set before the result arrives.
 */
package app.download;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.App;
import app.core.res.BitmapDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;

public final class FileChooser
{
    public static final FileChooser INSTANCE;
    /**
     * Not given a non-null value in this class; onActivityResult answers it and then sets it back
     * to null.
     */
    public static Function1<? super Uri[], Unit> fileCallback;
    /**
     * Set by createCameraIntent and cleared by onActivityResult.
     */
    public static Uri cameraOutputUri;

    public final void onActivityResult(Activity activity, int resultCode, Intent intent) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        // With no callback waiting, the result is dropped and cameraOutputUri is left as it was.
        if (FileChooser.fileCallback == null) {
            return;
        }
        Function1<? super Uri[], Unit> callback = FileChooser.fileCallback;
        // Any code other than RESULT_OK reports null to the callback.
        if (resultCode != Activity.RESULT_OK) {
            if (callback != null) {
                callback.invoke(null);
            }
            FileChooser.fileCallback = null;
            FileChooser.cameraOutputUri = null;
            return;
        }
        try {
            // A null intent, or one with no data, with a pending camera Uri is treated as a photo
            // taken with the intent from createCameraIntent.
            if ((intent == null || intent.getData() == null && intent.getClipData() == null) && FileChooser.cameraOutputUri != null) {
                // Downscale and recompress the captured photo in place
                try {
                    // The file is found from the Uri: a file Uri gives its path directly, and any
                    // other scheme has its path joined under the external storage root.
                    Uri cameraUri = FileChooser.cameraOutputUri;
                    if (cameraUri == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    File file;
                    if (Intrinsics.areEqual("file", cameraUri.getScheme())) {
                        Uri outputUri = FileChooser.cameraOutputUri;
                        if (outputUri == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        String cameraPath = outputUri.getPath();
                        file = new File(cameraPath);
                    }
                    else {
                        File externalRoot = Environment.getExternalStorageDirectory();
                        Uri outputUri = FileChooser.cameraOutputUri;
                        if (outputUri == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        String cameraPath = outputUri.getPath();
                        file = new File(externalRoot, cameraPath);
                    }
                    // The photo is decoded against the screen width and height and written back
                    // over the same file as JPEG at quality 70. Any exception here is ignored and
                    // the flow goes on to the readability check.
                    Bitmap bitmap = BitmapDecoder.INSTANCE.decode(file, App.appContext().getResources().getDisplayMetrics().widthPixels, App.appContext().getResources().getDisplayMetrics().heightPixels);
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    fos.close();
                }
                catch (Exception ex) {
                }
                // Make sure the photo can be opened before handing it over
                try {
                    ContentResolver cr = activity.getContentResolver();
                    Uri cameraUri;
                    if ((cameraUri = FileChooser.cameraOutputUri) == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Opening the Uri for reading through the content resolver is the readability
                    // check. If it throws, the callback gets null and both fields are cleared.
                    ParcelFileDescriptor descriptor = cr.openFileDescriptor(cameraUri, "r");
                    if (descriptor != null) {
                        descriptor.close();
                    }
                }
                catch (Exception ex) {
                    if (callback != null) {
                        callback.invoke(null);
                    }
                    FileChooser.fileCallback = null;
                    FileChooser.cameraOutputUri = null;
                    return;
                }
                if (callback != null) {
                    // A successful capture answers with a one-element array holding the camera
                    // Uri.
                    final Uri[] result = { FileChooser.cameraOutputUri };
                    callback.invoke(result);
                }
            }
            else if (intent != null) {
                final String dataString = intent.getDataString();
                final ClipData clipData = intent.getClipData();
                Uri[] uris = null;
                // ClipData wins over the data string. A selection of three items gives an array of
                // three Uris in clip order, a lone data string gives one, and with neither the
                // callback receives null.
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0, count = clipData.getItemCount(); i < count; ++i) {
                        final ClipData.Item item = clipData.getItemAt(i);
                        Intrinsics.checkNotNullExpressionValue(item, "item");
                        uris[i] = item.getUri();
                    }
                }
                else if (dataString != null) {
                    uris = new Uri[1];
                    uris[0] = Uri.parse(dataString);
                }
                if (callback != null) {
                    callback.invoke(uris);
                }
            }
            else {
                // With no intent and no pending camera Uri, the NPE raised here is caught below
                // and the callback receives null.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        catch (Exception ex) {
            if (callback != null) {
                callback.invoke(null);
            }
        }
        // Both fields are cleared on every path that reaches here, including the caught exception,
        // so the next picker starts fresh.
        FileChooser.fileCallback = null;
        FileChooser.cameraOutputUri = null;
    }

    public final Intent createCameraIntent() {
        final Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to a browser-photos folder under the public Downloads directory, which is
        // created when missing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "browser-photos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg"; for example, 12345 ms
        // gives 12345.jpg.
        final File file = new File(folder, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // From Android N on, a FileProvider content Uri is used with the package name as
        // authority. Earlier versions get a plain file Uri, which onActivityResult resolves
        // directly from its path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileChooser.cameraOutputUri = FileProvider.getUriForFile(App.appContext(), App.appContext().getPackageName(), file);
        }
        else {
            FileChooser.cameraOutputUri = Uri.fromFile(file);
        }
        // The camera writes the photo to this Uri and onActivityResult later reads it back.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileChooser.cameraOutputUri);
        // setFlags replaces any flags already set.
        camera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return camera;
    }

    static {
        INSTANCE = new FileChooser();
    }
}
