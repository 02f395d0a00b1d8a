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

/**
 * Refreshes the shown download folder after a folder change; only the TextView is kept from the
 * constructor arguments.
 */
public final class DownloadPathUpdater extends Lambda implements Function1 {
    public final TextView text;

    public DownloadPathUpdater(View view, TextView textView, DownloadRequest downloadRequest, KTViewInput kTViewInput, Function1 function1) {
        super(1);
        this.text = textView;
    }

    @Override
    public Object invoke(Object obj) {
        // Nothing changes when the argument is false.
        if (((Boolean) obj).booleanValue()) {
            TextView textView = this.text;
            String folder = KTSettings.INSTANCE.getDownloadFolder();
            EventCodes codes = EventCodes.INSTANCE;
            // show the folder with the default root shortened
            textView.setText(StringsKt.replace(folder, EventCodes.getDefaultDownloadDir(), "/KTDownload", false));
        }
        return Unit.INSTANCE;
    }
}
