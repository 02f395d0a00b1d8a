/*
 * Builds the owner's row list from its current directory, dropping hidden entries and sorting the
 * rest with FileNameComparator.
 */
package app.download.list

import app.App
import java.io.File

class FileListLoader(@JvmField val owner: DownloadFileAdapter) : () -> ArrayList<File> {

    override fun invoke(): ArrayList<File> {
        val result = ArrayList<File>()
        // listFiles() is null for a non-directory or a read error; the result is then empty and
        // checkedStates is left as it was.
        owner.currentDirectory.listFiles()?.let {
            val sorted = it.filter { f -> !f.isHidden }.sortedWith(FileNameComparator.INSTANCE)
            result.addAll(sorted)
            // Checked states are keyed by index in the new order, so they are rebuilt.
            owner.checkedStates.clear()
            owner.selectedFile?.let {
                for (i in sorted.indices) {
                    owner.checkedStates[i] = owner.selectedFiles.contains(sorted[i])
                }
            }
        }
        if (result.size == 0&&owner.selectedFile==null&&owner.selectMode) {
            App.instance.handler.post(RightClickRunnable(this))
        }
        return result
    }
}
