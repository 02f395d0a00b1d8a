package app.home.holder

import android.app.Activity
import android.view.View
import app.push.popup.ConfirmDialog
import app.video.config.TabManager
import app.core.res.AppResources
import com.quamevel.video.browser.R

class DeleteButtonClick(val holder: HistoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // While the item's delete mark shows (edit mode), a tap asks before removing the entry;
        // otherwise it opens the entry's URL.
        if (holder.mostVisitedDeleteV.visibility == View.VISIBLE) {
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
