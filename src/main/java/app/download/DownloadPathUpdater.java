/*
 * Callback that refreshes the shown download path after a folder change; only a true argument
 * updates it, and false leaves the text as it is.
 */
package app.download;

import android.view.View;
import android.widget.TextView;

import app.event.EventCodes;
import app.downloader.DownloadRequest;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DownloadPathUpdater extends Lambda implements Function1 {
    public final TextView text;

    public DownloadPathUpdater(View view, TextView pathText, DownloadRequest request, KTViewInput nameInput, Function1 onConfirm) {
        super(1);
        this.text = pathText;
    }

    @Override
    public Object invoke(Object changed) {
        if (((Boolean) changed).booleanValue()) {
            String folder = KTSettings.INSTANCE.getDownloadFolder();
            // show the folder with the default root shortened
            this.text.setText(StringsKt.replace(folder, EventCodes.getDefaultDownloadDir(), "/KTDownload", false));
        }
        return Unit.INSTANCE;
    }
}
