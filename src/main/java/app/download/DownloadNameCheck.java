/*
 * Callback for the download dialog's confirm action. It copies the typed name and the current
 * download folder into the request, sets the MIME type from the name, and passes the request on
 * only if the name is free. The Boolean it returns is true when the name was taken and a toast was
 * shown instead.
 */
package app.download;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.App;
import app.core.res.AppResources;
import app.core.res.MimeTypes;
import app.downloader.DownloadRequest;
import app.util.CommonHelpers;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class DownloadNameCheck extends Lambda implements Function1 {
    public final KTViewInput downloadNameEt;
    public final DownloadRequest downloadInfo;
    public final Function1 onConfirm;

    public DownloadNameCheck(View view, TextView pathText, DownloadRequest request, KTViewInput nameInput, Function1 onConfirm) {
        super(1);
        this.downloadInfo = request;
        this.downloadNameEt = nameInput;
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object it) {
        DownloadRequest downloadRequest = this.downloadInfo;
        KTViewInput nameInput = this.downloadNameEt;
        downloadRequest.setFileName(nameInput.getText().toString());
        downloadRequest.setFolder(KTSettings.INSTANCE.getDownloadFolder());
        String fileName = downloadRequest.fileName;
        String type = MimeTypes.getMimeType(fileName);
        // An empty lookup result falls back to application/unknown.
        downloadRequest.mimeType = type.length() == 0 ? "application/unknown" : type;
        boolean exists = new File(downloadRequest.folder, downloadRequest.fileName).exists();
        // true when the file already exists
        boolean taken = false;
        // A dot-prefixed twin of the name also counts as taken, e.g. '.clip.mp4' blocks
        // 'clip.mp4'; onConfirm runs only when neither file exists.
        if (!exists && !new File(downloadRequest.folder, "." + downloadRequest.fileName).exists()) {
            this.onConfirm.invoke(this.downloadInfo);
        } else {
            String msg = AppResources.INSTANCE.getString(R.string.str_download_file_exists);
            CommonHelpers.showToast(App.instance, msg, Toast.LENGTH_SHORT);
            taken = true;
        }
        return taken;
    }
}
