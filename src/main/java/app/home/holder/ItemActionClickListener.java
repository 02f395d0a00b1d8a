/*
 * Handles a tap on an item of the folder list, choosing by the adapter's state. While a move is
 * pending (selectedFile set), tapping a file being moved shows a notice, a directory becomes the
 * current one and the list refreshes, and any other entry shows the paste-items message. Otherwise
 * selection mode toggles the item's checked state, a directory is entered and a file is opened
 * through FileOpener.
 */
package app.home.holder;

import android.view.View;
import android.widget.Toast;

import com.quamevel.video.browser.R;

import app.App;
import app.core.res.AppResources;
import app.base.FileOpener;
import app.util.CommonHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemActionClickListener implements View.OnClickListener {

    public final FolderViewHolder item;

    @Override
    public final void onClick(View view) {
        if (this.item.getFolderAdapter().selectedFile != null) {
            // Choosing the target folder of a move
            if (this.item.getFolderAdapter().selectedFiles.contains(this.item.getFile())) {
                String message = AppResources.instance.getString(R.string.str_bookmarks_ready_move);
                CommonHelpers.showToast(App.Companion, message, Toast.LENGTH_SHORT);
            } else if (this.item.getFile().isDirectory()) {
                this.item.getFolderAdapter().setCurrentDirectory(this.item.getFile());
                // Here the refresh callback is invoked after switching directory; the plain
                // navigation branch below only sets the directory.
                Function0<Unit> refreshCallback = this.item.getFolderAdapter().refreshCallback;
                if (refreshCallback != null) {
                    refreshCallback.invoke();
                }
            } else {
                String message = AppResources.instance.getString(R.string.str_bookmarks_parse_items);
                CommonHelpers.showToast(App.Companion, message, Toast.LENGTH_SHORT);
            }
        } else if (this.item.getFolderAdapter().getSelectMode()) {
            // Checked state is toggled by the holder's list position.
            this.item.getFolderAdapter().toggleChecked(this.item.getItemPosition());
        } else if (this.item.getFile().isDirectory()) {
            this.item.getFolderAdapter().setCurrentDirectory(this.item.getFile());
        } else {
            FileOpener.instance.openFile(this.item.getFile());
        }
    }

    public ItemActionClickListener(FolderViewHolder folderViewHolder) {
        this.item = folderViewHolder;
    }
}
