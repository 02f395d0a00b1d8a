/*
 * Runs a two-click move in the download folder view, with the adapter's selectedFile marking a
 * pending move. On the first click, while selectedFile is null, it records the current directory
 * there, collects every checked entry into selectedFiles, refreshes the list and relabels the move
 * button as paste. Any click while selectedFile is set instead starts a LoadingPopup with
 * MoveLoadingCallback, which performs the move and clears that state.
 */
package app.download2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevel.video.browser.R;

import app.App;
import app.core.res.AppResources;
import app.download.list.DownloadFileAdapter;
import app.push.popup.LoadingPopup;
import app.util.CommonHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class PasteClickListener implements View.OnClickListener {

    public final DownloadFolderFragment fragment;

    @Override
    public final void onClick(View view) {
        DownloadFileAdapter adapter = this.fragment.adapter;
        if (adapter.selectedFile == null) {
            // First click: remember the checked files, the next click pastes them
            adapter.selectedFile = adapter.getCurrentDirectory();
            // checkedStates maps list positions to flags; entries whose flag is false are skipped,
            // and each key is used directly as an index into items.
            for (Map.Entry<Integer, Boolean> entry : adapter.checkedStates.entrySet()) {
                if (entry.getValue().booleanValue()) {
                    ArrayList<File> items = adapter.items;
                    if (items == null) {
                        throw new NullPointerException();
                    }
                    adapter.selectedFiles.add(items.get(entry.getKey()));
                }
            }
            Function0<Unit> refreshCallback = this.fragment.adapter.refreshCallback;
            if (refreshCallback != null) {
                refreshCallback.invoke();
            }
            TextView moveButton = (TextView) this.fragment._$_findCachedViewById(R.id.k8);
            moveButton.setEnabled(false);
            moveButton.setText(AppResources.instance.getString(R.string.str_bookmarks_paste));
            String message = AppResources.instance.getString(R.string.str_bookmarks_parse_items);
            CommonHelpers.showToast(App.Companion, message, Toast.LENGTH_SHORT);
            return;
        }
        Context context = view.getContext();
        // A pending move exists here, so the files go into whatever directory is current now.
        new LoadingPopup(context, new MoveLoadingCallback(this)).start();
    }

    public PasteClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }
}
