/*
 * Provides the background work and the follow-up for the LoadingPopup that PasteClickListener
 * starts on its second click: getResult moves each pending file into the adapter's current
 * directory, and onLoad clears the pending move, refreshes the list and resets the move button.
 */
package app.download2;

import android.widget.TextView;
import android.widget.Toast;

import com.quamevel.video.browser.R;

import app.App;
import app.core.res.AppResources;
import app.download.list.DownloadFileAdapter;
import app.push.popup.LoadingPopup;
import app.util.CommonHelpers;
import kotlin.Unit;

import java.io.File;

public final class MoveLoadingCallback implements LoadingPopup.LoadingCallback {

    public final PasteClickListener listener;

    @Override
    public void onLoad() {
        DownloadFileAdapter adapter = this.listener.fragment.adapter;
        // Setting selectedFile back to null returns PasteClickListener to its first-click state.
        adapter.selectedFile = null;
        adapter.selectedFiles.clear();
        this.listener.fragment.adapter.refresh(true);
        TextView moveButton = (TextView) this.listener.fragment._$_findCachedViewById(R.id.k8);
        moveButton.setEnabled(false);
        moveButton.setText(AppResources.instance.getString(R.string.str_global_move));
        String message = AppResources.instance.getString(R.string.str_global_done);
        CommonHelpers.showToast(App.Companion, message, Toast.LENGTH_SHORT);
    }

    // Runs the move of every selected file into the current directory
    @Override
    public Object getResult() {
        for (File file : this.listener.fragment.adapter.selectedFiles) {
            // Each file keeps its name, so moving "a.mp4" while viewing directory D targets
            // D/a.mp4.
            DownloadFolderFragment.moveFileOf(this.listener.fragment, file, new File(this.listener.fragment.adapter.getCurrentDirectory(), file.getName()));
        }
        return Unit.INSTANCE;
    }

    public MoveLoadingCallback(PasteClickListener listener) {
        this.listener = listener;
    }
}
