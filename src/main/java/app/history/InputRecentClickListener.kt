/*
 * Handles a tap on a recent-input row's delete button. In the adapter's select mode, it opens a
 * confirm dialog whose listener is a RemoveHistoryAction given this listener. Otherwise it opens a
 * search for the entry's keywords in the current tab.
 */
package app.history

import android.app.Activity
import android.view.View
import app.push.popup.ConfirmDialog
import app.video.config.TabManager
import app.core.res.AppResources
import com.quamevel.video.browser.R

class InputRecentClickListener(@JvmField val holder: InputRecentViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        if (holder.recentAdapter.selectMode) {
            val activity = v.context as Activity
            val dialog = ConfirmDialog(activity)
            dialog.message = AppResources.getString(R.string.str_global_delete_item) + " ?"
            dialog.setPositiveText(AppResources.getString(R.string.str_global_confirm))
            dialog.listener = RemoveHistoryAction(this)
            dialog.show()
        } else {
            TabManager.current.openSearch(holder.recent.keyWords)
        }
    }
}
