/*
 * Confirm action for the download delete dialog. It walks the adapter's checkedStates map, and for
 * every entry whose value is true it looks up that adapter position, removes the download record
 * and its segment folder, and removes the downloaded file when the rule below allows. When the map
 * runs out it clears the checks, calls refreshCallback if one is set, and schedules a full list
 * refresh 300 ms later on the anchor view.
 */
package app.download2;

import android.view.View;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.video.browser.R;

import java.util.Iterator;
import java.util.Map;

import app.core.download.manager.DownloadManager;
import app.push.popup.ConfirmDialog;
import app.file.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteSelectedAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object it) {
        View deleteFileCheck = this.dialog.contentView.findViewById(R.id.mm);
        // when checked, downloaded files are removed as well
        boolean activated = deleteFileCheck.isActivated();
        Iterator<Map.Entry<Integer, Boolean>> iterator = this.listener.fragment.adapter.checkedStates.entrySet().iterator();

        while (true) {
            Map.Entry<Integer, Boolean> entry;
            // The inner loop skips entries whose value is false; it exits either with a checked
            // entry or with the map exhausted.
            do {
                if (!iterator.hasNext()) {
                    // The checks are cleared only after every entry has been read.
                    this.listener.fragment.adapter.checkedStates.clear();
                    Function0<Unit> finished = this.listener.fragment.adapter.refreshCallback;
                    if (finished != null) {
                        finished.invoke();
                    }

                    this.listener.anchorView.postDelayed(new RefreshRunnable(this), 300L);
                    return false;
                }

                entry = iterator.next();
            } while (!entry.getValue());

            // The key is used as a position in items, so keys must still match the list order from
            // when the rows were checked.
            KTDownloadBean bean = this.listener.fragment.adapter.items.get(entry.getKey());
            DownloadManager.deleteDownload(bean.get_id());
            // The file is removed when the box is checked or the download is not finished. A
            // finished download keeps its file unless the box is checked.
            if (activated || bean.getStatus() != DownloadManager.FINISHED) {
                FileUtils.deleteFile(bean.getDownloadFile());
            }

            // The segment folder goes for every checked item, finished or not.
            FileUtils.deleteFile(bean.getSegmentFolder());
        }
    }

    public DeleteSelectedAction(ConfirmDialog dialog, DeleteButtonClickListener listener) {
        super(1);
        this.dialog = dialog;
        this.listener = listener;
    }

    public final ConfirmDialog dialog;
    public final DeleteButtonClickListener listener;
}
