/*
 * Handles a tap on a download list item: select mode toggles its checked state, a download with
 * status 8 opens its saved file, and any other status forwards the tap to the item's download
 * action icon.
 */
package app.home.holder;

import android.net.Uri;
import android.view.View;

import app.base.FileOpener;
import app.video.config.TabManager;
import kotlin.text.StringsKt;

import java.io.File;

public final class OpenItemClickListener implements View.OnClickListener {

    public final DownloadViewHolder item;

    @Override
    public final void onClick(View view) {
        if (this.item.getDownloadAdapter().getSelectMode()) {
            this.item.getDownloadAdapter().toggleChecked(this.item.getItemPosition());
        } else if (this.item.getDownloadBean().getStatus() == 8) {
            // Saved web pages open in a tab, other finished files in an external app
            if (this.item.getDownloadBean().getPath().endsWith(".mht")) {
                String url = Uri.fromFile(new File(this.item.getDownloadBean().getPath())).toString();
                TabManager.openUrl$default(TabManager.instance, url, false, 2, null);
            } else {
                FileOpener.instance.openFile(new File(this.item.getDownloadBean().getPath()));
            }
        } else {
            this.item.downloadActionIv.performClick();
        }
    }

    public OpenItemClickListener(DownloadViewHolder downloadViewHolder) {
        this.item = downloadViewHolder;
    }
}
