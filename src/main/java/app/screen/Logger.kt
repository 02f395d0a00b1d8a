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

    /** The class and method that called the logger, depth frames further up. */
    @JvmStatic
    @JvmOverloads
    fun callerName(depth: Int = 0): String {
        val stack = Thread.currentThread().stackTrace
        val frame = stack.getOrNull(stack.indexOfLast { it.className == Logger::class.java.name } + 1 + depth)
        return if (frame == null) "KTApp" else "${frame.className.substringAfterLast('.')}.${frame.methodName}"
    }

    /** Kotlin's default-argument form of callerName, as Java callers write it: bit 1 of mask leaves depth out. */
    @JvmStatic
    @JvmName("callerName\$default")
    fun callerNameWithDefaults(self: Logger, depth: Int, mask: Int, marker: Any?): String =
        callerName(if (mask and 1 != 0) 0 else depth)

    /** Logs a JSON body under a title. */
    object Json {
        @JvmField
        val instance = this

        @JvmStatic
        fun log(tag: String, json: String, title: String) {
            Log.d(tag, title + json)
        }
    }
}
