/*
 * Callback that ignores its argument and shows the download dialog for the stored activity and
 * request, passing null as the dialog's third argument.
 */
package app.download;

import android.app.Activity;

import app.downloader.DownloadRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 启动下载
 */
public final class StartDownloadAction extends Lambda implements Function1 {
    public final Activity activity;
    public final DownloadRequest downloadInfo;

    public StartDownloadAction(Activity activity, DownloadRequest request) {
        super(1);
        this.activity = activity;
        this.downloadInfo = request;
    }

    @Override
    public Object invoke(Object it) {
        DownloadHelper.showDownloadDialogDefault(DownloadHelper.INSTANCE, this.activity, this.downloadInfo, null, 4, null);
        return Unit.INSTANCE;
    }
}
