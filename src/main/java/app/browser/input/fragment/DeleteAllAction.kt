/*
 * Builds and shows the delete-all confirmation dialog when the header's delete listener fires;
 * confirming hands control to ConfirmDeleteAllAction.
 */
package app.browser.input.fragment

import android.app.Activity
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.view.KTViewDeleteAll
import app.core.res.AppResources
import app.push.popup.ConfirmDialog

class DeleteAllAction(val fragment: InputEmptyFragment) : (() -> Unit) {
    override fun invoke() {
        // The dialog needs an Activity, which is taken from the header view's context.
        val dialog = ConfirmDialog(fragment.requireView().findViewById<KTViewDeleteAll>(R.id.bb).context as Activity)
        dialog.message = AppResources.getString(R.string.str_global_delete_all) + " ?"
        dialog.setConfirmText(AppResources.getString(R.string.str_global_confirm))
        dialog.onConfirm = ConfirmDeleteAllAction(this)
        dialog.show()
    }
}
