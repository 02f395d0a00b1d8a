/*
 * Callback that gets response headers and writes the formatted Content-Length into the dialog's
 * size label.
 */
package app.download;

import android.widget.TextView;

import app.core.res.AppResources;
import app.downloader.FileSizeFormatter;
import app.push.popup.ConfirmDialog;

import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * 获取文件大小，大小在回调执行时
 */
public final class DownloadSizeUpdater extends Lambda implements Function1 {
    public final ConfirmDialog dialog;
    public final TextView text;

    public DownloadSizeUpdater(ConfirmDialog dialog, TextView sizeText) {
        super(1);
        this.dialog = dialog;
        this.text = sizeText;
    }

    @Override
    public Object invoke(Object it) {
        Map headers = (Map) it;
        String length = (String) headers.get("Content-Length");
        // Skips a missing or empty length, and does nothing once the dialog is no longer showing,
        // because the headers may come back after it has closed.
        if (length != null && length.length() > 0 && this.dialog.isShowing()) {
            this.text.setText(AppResources.INSTANCE.getString(R.string.str_download_size) + ": " + FileSizeFormatter.formatSize(Long.parseLong(length)));
        }
        return Unit.INSTANCE;
    }
}
