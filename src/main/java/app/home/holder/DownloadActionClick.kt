/*
 * Handles taps on a download row's action icon by branching on the download's numeric status: some
 * statuses pause, some start at once, and one starts either directly or after a confirm dialog,
 * depending on the connection type. Each dialog passes its outcome to VideoItemActionCallback,
 * along with a mode number and this listener.
 */
package app.home.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.push.popup.ConfirmDialog
import app.core.res.AppResources
import app.core.download.manager.DownloadManager
import com.quamevel.video.browser.R

class DownloadActionClick(
    @JvmField val holder: DownloadViewHolder,
    private val parent: ViewGroup,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A status not listed below makes the tap do nothing, because the when has no else branch.
        when (holder.downloadBean.status) {
            1, 2, 3, 5 -> {
                // pause directly, or ask first when the download cannot be resumed
                if (holder.downloadBean.canResume) {
                    DownloadManager.pause(holder.downloadBean._id)
                } else {
                    // The dialog is built from the tapped view's context, so that view must sit in
                    // an Activity; mode 0 goes to the callback.
                    val confirmDialog = ConfirmDialog(v.context as Activity)
                    confirmDialog.message =
                        AppResources.get(R.string.str_download_pause_warning)
                    confirmDialog.setConfirmText(AppResources.get(R.string.str_global_confirm))
                    confirmDialog.callback = VideoItemActionCallback(0, this)
                    confirmDialog.show()
                }
            }
            // Statuses 4 and 7 start the download again with no prompt.
            4, 7 -> {
                DownloadManager.start(holder.downloadBean._id)
            }
            6 -> {
                // Connection type 2 first shows the network data warning, built from the parent's
                // context with mode 1; any other type starts at once.
                if (holder.downloadBean.connectType == 2) {
                    val cdlg = ConfirmDialog(parent.context as Activity)
                    cdlg.message = AppResources.get(R.string.str_download_network_data_warning)
                    cdlg.setConfirmText(AppResources.get(R.string.str_global_confirm))
                    cdlg.callback = VideoItemActionCallback(1, this)
                    cdlg.show()
                } else {
                    DownloadManager.start(holder.downloadBean._id)
                }
            }
        }
    }
}
