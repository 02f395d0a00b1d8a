/*
 * Describes a video by its url alone. equals and hashCode compare only url, so a set or map treats
 * items as the same even if their size or MIME type differs. name is worked out again on every
 * read from url, contentDisposition and mimeType.
 */
package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep
import app.downloader.FileSizeFormatter

@Keep
data class KTVideoItem(
    var url: String,
    var contentDisposition: String = "",
    var mimeType: String = "",
    var size: Long = 0
) {
    override fun equals(other: Any?): Boolean {
        if (other is KTVideoItem) {
            return url == other.url
        }
        return false
    }

    val name: String
        get() = FileSizeFormatter.fileName(url, contentDisposition, mimeType)

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
