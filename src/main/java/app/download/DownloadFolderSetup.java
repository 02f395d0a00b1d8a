/*
 * Callback that receives a confirmed download request, shows the download popup, makes sure the
 * target folder exists and queues the download.
 */
package app.download;

import android.app.Activity;

import app.core.download.manager.DownloadManager;
import app.downloader.DownloadRequest;
import app.home.popup.DownloadPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class DownloadFolderSetup extends Lambda implements Function1 {
    public final Activity activity;

    public DownloadFolderSetup(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object it) {
        DownloadRequest request = (DownloadRequest) it;
        new DownloadPopup(this.activity, request.getDownloadInfo()).showOnRoot();
        // Created before the manager gets the request so the target directory is in place; an
        // existing folder is left as it is.
        new File(request.folder).mkdirs();
        DownloadManager.addDownload(request);
        return Unit.INSTANCE;
    }
}
