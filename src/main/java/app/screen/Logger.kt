package app.screen

import android.util.Log

/** The app's log. */
object Logger {
    @JvmField
    val instance = this

    @JvmStatic
    fun error(tag: String, e: Throwable) {
        Log.e(tag, e.message, e)
    }

    @JvmStatic
    fun logError(tag: String, e: Throwable) = error(tag, e)

    @JvmStatic
    fun logException(tag: String, e: Throwable) = error(tag, e)

    @JvmStatic
    fun log(e: Throwable) = error("KTApp", e)

    @JvmStatic
    fun error(e: Throwable) = log(e)

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun log(msg: String) = log("KTApp", msg)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(msg: String) = debug("KTApp", msg)

    @JvmStatic
    fun d(msg: String) = debug(msg)
}
