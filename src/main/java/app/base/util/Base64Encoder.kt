package app.base.util

import android.util.Base64

/** URL-safe Base64 without line breaks, so that the text can stand as a URL path. */
object Base64Encoder {
    @JvmField
    val instance = this

    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)

    fun decode(text: String): ByteArray = Base64.decode(text, Base64.URL_SAFE)
}
