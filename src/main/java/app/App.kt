package app

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.Log
import common.kit.storage.db.BrowserDatabase
import unnamed.ConfigFileProvider
import unnamed.LogFlagCheck
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app singleton: the application context, the main-thread handler, the background executor, the
 * debug and log switches and the database. [configure] sets it up once, from the Application. It is a
 * Context too: the application's.
 */
class App private constructor(@JvmField val context: Context) : ContextWrapper(context) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val executor: ExecutorService = Executors.newCachedThreadPool()
    /** Runs its tasks one after another, in the order they were given (the cast controls' commands). */
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val debug by lazy { LogFlagCheck.debugMode.invoke() as Boolean }
    private val consoleLog by lazy { LogFlagCheck.consoleLog.invoke() as Boolean }
    private val fileLog by lazy { LogFlagCheck.fileLog.invoke() as Boolean }
    private val release by lazy { LogFlagCheck.releaseMode.invoke() as Boolean }

    /** In release mode logs go to the config's release file, else to its log file. */
    private val logFile by lazy { (if (release) ConfigFileProvider.releaseFile else ConfigFileProvider.defaultFile).invoke() as File }

    val appContext: Context get() = context

    fun getContext(): Context = context

    fun handler(): Handler = handler

    fun getHandler(): Handler = handler

    fun getExecutor(): ExecutorService = executor

    fun backgroundExecutor(): ExecutorService = serialExecutor

    fun getDatabase(): BrowserDatabase = config!!.database!!

    fun isDebug(): Boolean = debug

    fun isDebuggable(): Boolean = debug

    fun isLogEnabled(): Boolean = consoleLog || fileLog

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** What [App.configure] is given: the modes, the database and the log files. */
    class Config(@JvmField val context: Context) {
        @JvmField var mode = AppMode.RELEASE
        var appMode: AppMode
            get() = mode
            set(value) {
                mode = value
            }
        var logMode = LogMode.NULL
        var database: BrowserDatabase? = null
        @JvmField var logFile: File? = File(context.filesDir, "log.txt")

        fun logMode(): LogMode = logMode

        fun releaseFile(): File = File(context.filesDir, "release_log.txt")
    }

    enum class AppMode { RELEASE, DEBUG, TEST }

    /** Where logs go; the flags are a bit mask. */
    enum class LogMode(@JvmField val flags: Int) { NULL(0), CONSOLE(1), FILE(2) }

    companion object {
        @JvmField var config: Config? = null
        @JvmField val initLock = Any()
        lateinit var instance: App

        val context: Context get() = instance.context
        val api: App get() = instance
        val gContext: Context get() = instance.context
        val handler: Handler get() = instance.handler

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
        fun mainHandler(): Handler = instance.handler

        @JvmStatic
        fun executor(): ExecutorService = instance.executor

        @JvmStatic
        fun log(msg: String) {
            if (instance.consoleLog) Log.d("KTApp", msg)
            if (instance.fileLog) {
                instance.executor.execute { instance.logFile.appendText("${System.currentTimeMillis()} $msg\n") }
            }
        }
    }
}
