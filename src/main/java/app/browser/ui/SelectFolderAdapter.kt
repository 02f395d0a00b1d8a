/*
 * Lists storage volumes loaded by StorageVolumeLoader and handles taps on their names. Each bound
 * row keeps its volume in the name view's tag, with this adapter as the click listener. Tapping an
 * SD card volume first shows a confirmation dialog whose confirm action receives the volume. Any
 * other volume updates the activity's views, calls findFolder with its path and starts a
 * background LoadTask unless one is already loading.
 */
package app.browser.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.App
import app.core.res.AppResources
import app.push.popup.ConfirmDialog
import peldenia.view.list.adapter.BaseRecyclerAdapter
import peldenia.view.list.adapter.LoadTask
import app.storage.StorageVolume
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.KTActivitySelectFolder
import com.quamevel.video.browser.R

class SelectFolderAdapter(
    val folderActivity: KTActivitySelectFolder
) : BaseRecyclerAdapter<KTActivitySelectFolder.KTHolderSelectFolder, StorageVolume>(), View.OnClickListener {

    override fun getDataSource(): () -> ArrayList<StorageVolume>? = StorageVolumeLoader(this)
    override fun onBindViewHolder(holder: KTActivitySelectFolder.KTHolderSelectFolder, position: Int) {
        with(holder as KTActivitySelectFolder.KTHolderSelectFolder) {
            with(getItem() as StorageVolume) {
                folderName.text = name
                // Storing the volume in the tag lets onClick recover it from the clicked view
                // alone.
                folderName.tag = this
                folderName.setOnClickListener(this@SelectFolderAdapter)
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the name views bound above carry this listener, so the tag is a StorageVolume; a
        // null view throws.
        val volume = view!!.tag as StorageVolume
        if (volume.sdCard) {
            ConfirmDialog(folderActivity).apply {
                message = AppResources.getString(R.string.str_download_sd_card_warning)
                setConfirmText(AppResources.getString(R.string.str_global_confirm))
                onConfirm = ConfirmSdCardAction(this@SelectFolderAdapter, volume)
            }.show()
        } else {
            (folderActivity.findCachedViewById(R.id.hm) as KTViewNavigation).setCenterText(volume.name)
            (folderActivity.findCachedViewById(R.id.lk) as TextView).isEnabled = true
            folderActivity.findFolder(volume.path)
            // 异步线程加载
            if (!loading) {
                loading = true
                App.executor().execute(LoadTask(this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KTActivitySelectFolder.KTHolderSelectFolder(LayoutInflater.from(folderActivity).inflate(R.layout.b5, parent, false))

}
