/*
 * Callback run with a map of response headers for a task whose type was unknown. It derives the
 * content type and file name from the headers, then builds a download request from the task's
 * fields and the current download folder and hands it to the confirmation step.
 */
package app.download;

import android.app.Activity;

import app.downloader.DownloadRequest;
import app.downloader.FileSizeFormatter;

import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Map;

public final class ContentTypeHandler extends Lambda implements Function1 {
    public final DownloadTask task;

    public ContentTypeHandler(DownloadTask downloadTask) {
        super(1);
        this.task = downloadTask;
    }

    @Override
    public Object invoke(Object it) {
        Map headers = (Map) it;
        String contentType = (String) headers.get("Content-Type");
        if (contentType != null) {
            if (contentType.length() == 0) {
                contentType = "";
            } else {
                // drop parameters such as "; charset=..."
                int index = StringsKt.indexOf(contentType, ";", 0, false);
                // index > 0 keeps a value that starts with ';' whole; e.g. 'video/mp4; charset=x'
                // becomes 'video/mp4'.
                if (index > 0) {
                    contentType = contentType.substring(0, index);
                }
            }
        } else {
            contentType = "";
        }
        String disposition = (String) headers.get("Content-Disposition");
        DownloadHelper downloadHelper = DownloadHelper.INSTANCE;
        Activity activity = this.task.activity;
        String url = this.task.url;
        String folder = KTSettings.INSTANCE.getDownloadFolder();
        // The name is built from the Content-Disposition header, which may be null, and the
        // trimmed type; the task id goes in as a string.
        String fileName = FileSizeFormatter.getFileName(this.task.url, disposition, contentType);
        downloadHelper.confirmDownload(activity, new DownloadRequest(url, folder, fileName, contentType, this.task.userAgent, String.valueOf(this.task.taskId)));
        return Unit.INSTANCE;
    }
}
