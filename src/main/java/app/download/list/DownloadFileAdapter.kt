/*
 * Shows the files of one directory under the download root as selectable rows, each with a folder
 * icon or a type icon, a size and a name. Assigning currentDirectory updates a path header and a
 * back icon, both found by walking up from the RecyclerView, and then refreshes the list.
 * FileListLoader supplies the rows, and refreshCallback reacts to selection changes.
 */
package app.download.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.holder.FolderViewHolder
import app.core.res.AppResources
import app.downloader.FileSizeFormatter
import app.core.res.MimeTypes
import app.event.EventCodes
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R
import app.download.DownloadHelper
import peldenia.view.list.adapter.SelectableAdapter
import java.io.File

class DownloadFileAdapter : SelectableAdapter<FolderViewHolder, File>() {

    /**
     * The initializer writes the field directly and skips the setter, so the header text and back
     * icon change only on later assignments.
     */
    var currentDirectory = File(EventCodes.downloadDir())
        set(value) {
            fun findDirectoryTextView(): TextView? = findContentView()?.findViewById(R.id.k5)
            field = value
            // Shows the path with the download root swapped for "/KTDownload"; for example, root +
            // "/music" becomes "/KTDownload/music".
            findDirectoryTextView()?.text = field.absolutePath.replace(EventCodes.downloadDir(), "/KTDownload")
            // The back icon appears only below the root, using the same test as isRootDirectory().
            if (field.absolutePath == EventCodes.downloadDir()) {
                findNavigation()?.setLeftDrawable(null)
            } else {
                findNavigation()?.setLeftDrawable(AppResources.getDrawable(R.drawable.ic_global_back))
            }
            refresh(true)
        }

    @JvmField var selectedFile: File? = null
    /**
     * FileListLoader re-checks the rows found in this list, but only while selectedFile is
     * non-null.
     */
    @JvmField var selectedFiles = ArrayList<File>()
    @JvmField var refreshCallback: () -> Unit = ButtonStateUpdater(this)

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val file = items!![position]
        if (file.isDirectory) {
            holder.thumbnail.setImageDrawable(AppResources.getDrawable(R.drawable.ic_folder))
            // Cleared because holders are reused, so a folder row would otherwise keep the
            // previous row's size.
            holder.tv_download_size.text = ""
        } else {
            // The type that the name's extension tells picks the icon; files without one fall back
            // to "application/unknown".
            val mimeType = MimeTypes.getMimeType(file.absolutePath).let {
                it.ifEmpty { "application/unknown" }
            }
            holder.thumbnail.setImageDrawable(AppResources.getDrawable(DownloadHelper.getMimeIcon(mimeType)))
            holder.tv_download_size.text = FileSizeFormatter.format(file.length())
        }
        holder.tv_download_title.text = file.name
    }

    override fun getDataSource(): () -> ArrayList<File> = FileListLoader(this)

    override fun selectionListener(): () -> Unit = refreshCallback

    fun findNavigation(): KTViewNavigation? {
        // Null when any step of the walk is missing, such as before the list is attached.
        return findContentView()?.parent?.parent?.let { it as View }?.findViewById(R.id.hm)
    }

    fun findContentView(): View? {
        // Null while recyclerView is unset or has fewer than two parent levels.
        return recyclerView?.parent?.parent?.let { it as View }
    }

    fun isRootDirectory(): Boolean = currentDirectory.absolutePath == EventCodes.downloadDir()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(parent, R.layout.b8)
    }
}
