package app.module.base.util

import java.io.Closeable

/** Closes streams whose close errors would tell the caller nothing. */
object CloseUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
