package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import common.kit.storage.db.BrowserDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app singleton: the application context, the main-thread handler, the background executor, the
 * log and debug switches and the database. [configure] sets it up once, from the Application.
 */
class App private constructor(@JvmField val context: Context) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val executor: ExecutorService = Executors.newCachedThreadPool()

    fun getDatabase(): BrowserDatabase = config!!.database!!

    /** What [App.configure] is given: the modes, and the database. */
    class Config(@JvmField val context: Context) {
        @JvmField var mode = AppMode.RELEASE
        var appMode: AppMode
            get() = mode
            set(value) {
                mode = value
            }
        var logMode = LogMode.NULL
        var database: BrowserDatabase? = null

        fun logMode(): LogMode = logMode
    }

    enum class AppMode { RELEASE, DEBUG, TEST }

    /** Where logs go; the flags are a bit mask. */
    enum class LogMode(@JvmField val flags: Int) { NULL(0), CONSOLE(1), FILE(2) }

    companion object {
        @JvmField var config: Config? = null
        @JvmField val initLock = Any()
        lateinit var instance: App

        @JvmStatic
        fun configure(config: Config) {
            synchronized(initLock) {
                Companion.config = config
                instance = App(config.context.applicationContext ?: config.context)
            }
        }

        /** Throws when [configure] has not run yet. */
        @JvmStatic
        fun checkInit(lock: Any) {
            synchronized(lock) {
                checkNotNull(config) { "App.configure has not run" }
            }
        }

        @JvmStatic
        fun appContext(): Context = instance.context

        @JvmStatic
        fun log(msg: String) {
            checkInit(initLock)
            if (config!!.logMode.flags and LogMode.CONSOLE.flags > 0) {
                Log.d("KTApp", msg)
            }
        }
    }
}
