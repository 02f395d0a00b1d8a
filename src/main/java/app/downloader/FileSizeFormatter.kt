package app.downloader

import android.database.Cursor
import android.text.format.Formatter
import android.webkit.URLUtil
import app.App
import com.quamevel.downloader.KTDownloadBean

/** Names for downloaded files, sizes as people read them, and download records read from a cursor. */
object FileSizeFormatter {
    /**
     * The file name that the Content-Disposition gives, else the URL's last path segment, with the
     * extension of the MIME type where it has none, and ".bin" where nothing tells the type.
     */
    @JvmStatic
    fun getFileName(url: String, contentDisposition: String?, mimeType: String?): String =
        URLUtil.guessFileName(url, contentDisposition, mimeType)

    @JvmStatic
    fun fileName(url: String, contentDisposition: String?, mimeType: String?): String =
        getFileName(url, contentDisposition, mimeType)

    /** A byte count with its unit, such as "1.5 MB". */
    @JvmStatic
    fun formatSize(bytes: Long): String = Formatter.formatFileSize(App.instance, bytes)

    @JvmStatic
    fun format(bytes: Long): String = formatSize(bytes)

    /** The download record of the cursor's row, a row of the records that DownloadUris serves. */
    @JvmStatic
    fun fromCursor(cursor: Cursor): KTDownloadBean = App.instance.getDatabase().getTable(KTDownloadBean::class.java).fromCursor(cursor)

    @JvmStatic
    fun cursorToBean(cursor: Cursor): KTDownloadBean = fromCursor(cursor)
}
