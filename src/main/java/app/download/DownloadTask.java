/*
 * Starts a download for a URL. It picks a MIME type and a file name, then either asks for
 * confirmation at once or first fetches the response headers to learn the real type. The request
 * it passes on carries the current download folder, the user agent and the task id as a string.
 */
package app.download;

import android.app.Activity;

import app.core.res.MimeTypes;
import app.downloader.DownloadRequest;
import app.downloader.FileSizeFormatter;

import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DownloadTask extends Lambda implements Function0 {
    public final Activity activity;
    public final String contentDisposition;
    public final String mimeType;
    public final int taskId;
    public final String url;
    public final String userAgent;

    public DownloadTask(String url, String contentDisposition, String mimeType, Activity activity, String userAgent, int taskId) {
        super(0);
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.activity = activity;
        this.userAgent = userAgent;
        this.taskId = taskId;
    }

    @Override
    public Object invoke() {
        String type = MimeTypes.getMimeType(this.url);
        // An empty lookup becomes application/unknown, so the next check treats both cases alike.
        if (type.length() == 0) {
            type = "application/unknown";
        }
        if ("application/unknown".equals(type)) {
            String fileName = FileSizeFormatter.getFileName(this.url, this.contentDisposition, this.mimeType);
            // unknown binary: read the response headers first to find the real type
            if (StringsKt.startsWith(this.url, "http", false) && StringsKt.endsWith(fileName, ".bin", false)) {
                HeaderFetcher.INSTANCE.fetchHeaders(this.url, new ContentTypeHandler(this));
            } else {
                DownloadHelper.INSTANCE.confirmDownload(this.activity, new DownloadRequest(this.url, KTSettings.INSTANCE.getDownloadFolder(), fileName, type, this.userAgent, String.valueOf(this.taskId)));
            }
        } else {
            // With a known type the page's Content-Disposition is ignored, and the name comes from
            // the URL and the type alone.
            String fileName = FileSizeFormatter.getFileName(this.url, "", type);
            DownloadHelper.INSTANCE.confirmDownload(this.activity, new DownloadRequest(this.url, KTSettings.INSTANCE.getDownloadFolder(), fileName, type, this.userAgent, String.valueOf(this.taskId)));
        }
        return Unit.INSTANCE;
    }
}
