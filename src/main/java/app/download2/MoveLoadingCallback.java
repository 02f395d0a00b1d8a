package app.download2;

import android.widget.TextView;

import com.quamevel.video.browser.R;

import app.App;
import app.core.res.AppResources;
import app.download.list.DownloadFileAdapter;
import app.push.popup.LoadingPopup;
import app.util.CommonHelpers;
import kotlin.Unit;

import java.io.File;

public final class MoveLoadingCallback implements LoadingPopup.LoadingCallback {

    public final PasteClickListener panel;

    @Override
    public void onLoad() {
        DownloadFileAdapter adapter = this.panel.panel.adapter;
        // Clearing selectedFile ends paste mode. The next paste click starts a new selection
        // again.
        adapter.selectedFile = null;
        adapter.selectedFiles.clear();
        this.panel.panel.adapter.refresh(true);
        TextView textView = (TextView) this.panel.panel._$_findCachedViewById(R.id.k8);
        textView.setEnabled(false);
        TextView textView2 = (TextView) this.panel.panel._$_findCachedViewById(R.id.k8);
        textView2.setText(AppResources.instance.getString(R.string.str_global_move));
        String message = AppResources.instance.getString(R.string.str_global_done);
        CommonHelpers.showToast(App.Companion, message, 0);
    }

    // Runs the move of every selected file into the current directory
    @Override
    public Object getResult() {
        // Each file keeps its name and goes into currentDirectory as it stands when the move runs.
        for (File file : this.panel.panel.adapter.selectedFiles) {
            DownloadFolderFragment downloadFolderFragment = this.panel.panel;
            DownloadFolderFragment.moveFileOf(downloadFolderFragment, file, new File(this.panel.panel.adapter.getCurrentDirectory(), file.getName()));
        }
        return Unit.INSTANCE;
    }

    public MoveLoadingCallback(PasteClickListener pasteClickListener) {
        this.panel = pasteClickListener;
    }
}
