package app.browser.ui

import android.os.Environment
import app.core.res.AppResources
import app.storage.StorageVolume
import com.quamevel.video.browser.R
import java.io.File

/**
 * The rows of the folder chooser: at its root the device's storage volumes (the shared storage and
 * any SD card, found from the app's folders on them), else the visible folders in the current one.
 */
class StorageVolumeLoader(private val adapter: SelectFolderAdapter) : () -> ArrayList<StorageVolume> {
    override fun invoke(): ArrayList<StorageVolume> {
        val activity = adapter.folderActivity
        val rows = ArrayList<StorageVolume>()
        if (activity.currentPath == activity.rootPath) {
            for (dir in activity.getExternalFilesDirs(null).filterNotNull()) {
                val sdCard = Environment.isExternalStorageRemovable(dir)
                val name = AppResources.getString(if (sdCard) R.string.str_download_sd_card else R.string.str_download_internal_storage)
                rows.add(StorageVolume(name, dir.absolutePath.substringBefore("/Android/data/"), sdCard))
            }
        } else {
            val folders = File(activity.currentPath).listFiles { file -> file.isDirectory && !file.isHidden } ?: emptyArray()
            folders.sortedBy { it.name.lowercase() }.mapTo(rows) { StorageVolume(it.name, it.absolutePath, false) }
        }
        return rows
    }
}
