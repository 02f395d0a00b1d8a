/*
 * Static helpers, for Java callers, that read a whole stream into bytes and close streams.
 */
package app.base.io

import app.module.base.util.CloseUtils
import java.io.Closeable
import java.io.InputStream

/** Reading and closing streams. */
object StreamUtil {
    @JvmStatic
    fun readBytes(input: InputStream): ByteArray = input.readBytes()

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = CloseUtils.closeQuietly(closeable)
}
