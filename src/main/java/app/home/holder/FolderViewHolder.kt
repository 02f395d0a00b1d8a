/*
 * Holds one file or folder row in the download file list. It reuses the download row's view ids
 * but hides the progress bar and the action icon. Taps go to ItemActionClickListener and long
 * presses go to FolderSelectionLongClick; both reach the bound File, the DownloadFileAdapter and
 * parentGroup through this holder.
 */
package app.home.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.download.list.DownloadFileAdapter
import com.quamevel.video.browser.R
import peldenia.view.list.holder.BaseViewHolder
import java.io.File

class FolderViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId) {

    val thumbnail = itemView.findViewById<ImageView>(R.id.ep)
    val tv_download_title = itemView.findViewById<TextView>(R.id.kg)
    val progressBar = itemView.findViewById<ProgressBar>(R.id.hu)
    val tv_download_size = itemView.findViewById<TextView>(R.id.kd)
    val actionButton = itemView.findViewById<ImageView>(R.id.eo)

    init {
        progressBar.visibility = View.GONE
        actionButton.visibility = View.GONE
        itemView.setOnClickListener(ItemActionClickListener(this))
        itemView.setOnLongClickListener(FolderSelectionLongClick(this))
    }

    val file: File
        get() = item as File

    val folderAdapter: DownloadFileAdapter
        get() = adapter as DownloadFileAdapter

    // the view four levels above the list
    val parentGroup: ViewGroup?
        get() {
            val parentLayout = recyclerView ?: return null
            // Null when the list is detached or the chain of parents ends early. Folder selection
            // searches this group for the navigation bar and the selection bar.
            return parentLayout.parent?.parent?.parent?.parent as ViewGroup?
        }
}
