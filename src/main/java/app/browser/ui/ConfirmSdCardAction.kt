package app.browser.ui

import android.widget.TextView
import app.push.popup.ConfirmDialog
import app.storage.StorageVolume
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R

/** The SD-card warning's confirm: opens the card in the folder chooser, as a tap on another volume does. */
class ConfirmSdCardAction(private val adapter: SelectFolderAdapter, private val volume: StorageVolume) : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        val activity = adapter.folderActivity
        (activity.findCachedViewById(R.id.hm) as KTViewNavigation).setCenterText(volume.name)
        (activity.findCachedViewById(R.id.lk) as TextView).isEnabled = true
        activity.findFolder(volume.path)
        adapter.refresh(true)
    }
}
