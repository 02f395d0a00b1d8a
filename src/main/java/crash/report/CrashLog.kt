package crash.report

import app.screen.Logger

/** Notes for crash reports; they go to the app's log. */
object CrashLog {
    @JvmStatic
    fun log(message: String) = Logger.log("KTCrash", message)
}
