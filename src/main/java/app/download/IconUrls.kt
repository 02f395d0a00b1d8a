package app.download

import android.net.Uri

/** Where a page's site icon is found. */
object IconUrls {
    /** The favicon at the root of the page's host and port, or "" for a URL without a host. */
    fun getIconUrl(url: String): String {
        val uri = Uri.parse(url)
        uri.host ?: return ""
        return "${uri.scheme ?: "http"}://${uri.encodedAuthority}/favicon.ico"
    }
}
