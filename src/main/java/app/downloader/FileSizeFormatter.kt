package app.downloader

import android.webkit.URLUtil

/** Names for downloaded files. */
object FileSizeFormatter {
    /**
     * The file name that the Content-Disposition gives, else the URL's last path segment, with the
     * extension of the MIME type where it has none, and ".bin" where nothing tells the type.
     */
    @JvmStatic
    fun getFileName(url: String, contentDisposition: String?, mimeType: String?): String =
        URLUtil.guessFileName(url, contentDisposition, mimeType)
}
