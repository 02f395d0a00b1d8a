package app.download2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

    public final DownloadFolderFragment panel;

    @Override
    public final void onClick(View view) {
        DownloadFileAdapter adapter = this.panel.adapter;
        if (adapter.selectedFile == null) {
            // First click: remember the checked files, the next click pastes them
            adapter.selectedFile = adapter.getCurrentDirectory();
            // Keys are adapter positions into items. Only entries marked true are collected, and
            // unchecked ones are skipped.
            for (Map.Entry<Integer, Boolean> entry : adapter.checkedStates.entrySet()) {
                if (entry.getValue().booleanValue()) {
                    ArrayList<File> items = adapter.items;
                    if (items == null) {
                        throw new NullPointerException();
                    }
                    adapter.selectedFiles.add(items.get(((Number) entry.getKey()).intValue()));
                }
            }
            Function0<Unit> refreshCallback = this.panel.adapter.refreshCallback;
            if (refreshCallback != null) {
                refreshCallback.invoke();
            }
            TextView textView = (TextView) this.panel._$_findCachedViewById(R.id.k8);
            textView.setEnabled(false);
            TextView textView2 = (TextView) this.panel._$_findCachedViewById(R.id.k8);
            // The same button is relabelled, so its second click leads to the branch below.
            textView2.setText(AppResources.instance.getString(R.string.str_bookmarks_paste));
            String message = AppResources.instance.getString(R.string.str_bookmarks_parse_items);
            CommonHelpers.showToast(App.Companion, message, 0);
            return;
        }
        Context context = view.getContext();
        // The second click runs the move through MoveLoadingCallback, inside a LoadingPopup.
        new LoadingPopup(context, new MoveLoadingCallback(this)).start();
    }

    public PasteClickListener(DownloadFolderFragment downloadFolderFragment) {
        this.panel = downloadFolderFragment;
    }
}
