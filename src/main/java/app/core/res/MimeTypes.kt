package app.core.res

import android.net.Uri
import android.webkit.MimeTypeMap

/** MIME types from file extensions. */
object MimeTypes {
    /** The type that the extension of a file name, or of a URL's path, tells; "" when it tells none. */
    @JvmStatic
    fun getMimeType(urlOrName: String): String {
        val path = if (urlOrName.contains("://")) Uri.parse(urlOrName).path ?: "" else urlOrName
        val name = path.substringAfterLast('/')
        if (!name.contains('.')) return ""
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.').lowercase()) ?: ""
    }
}
