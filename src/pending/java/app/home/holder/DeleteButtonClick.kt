package app.home.holder

import android.app.Activity
import android.view.View
import app.push.popup.ConfirmDialog
import app.video.config.TabManager
import app.core.res.AppResources
import com.quamevel.video.browser.R

class DeleteButtonClick(val holder: HistoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val deleteAllView = holder.deleteAllView
        // While the delete-all view shows, a tap asks before removing the entry; otherwise it
        // opens the entry's URL.
        if (deleteAllView.visibility == View.VISIBLE) {
            // v must be non-null with an Activity context, or the cast throws.
            val dlg = ConfirmDialog(v?.context as Activity)
            dlg.message = AppResources.get(R.string.str_global_delete_item)
            dlg.setConfirmText(AppResources.get(R.string.str_global_confirm))
            dlg.callback = DeleteItemAction(this)
            dlg.show()
        }else {
            TabManager.openUrl(holder.history.url)
        }
    }
}
