package app.event

import android.os.Environment
import android.view.ViewConfiguration
import app.App

/** The app's event codes, with the default download folder. */
object EventCodes {
    /** The default download folder: the shared Downloads folder. */
    @JvmStatic
    fun getDownloadFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    @JvmStatic
    fun c(): String = getDownloadFolder()

    /** How far a finger must move, in pixels, before the home page takes it as a pull. */
    @JvmStatic
    fun threshold(): Float = ViewConfiguration.get(App.instance.context).scaledTouchSlop.toFloat()

    /** The codes posted on the event bus. */
    object EventCode {
        @JvmField val N = this

        /** Read before the downloads page is posted (code 30), as PopupClickListener does; there is nothing to prepare. */
        @JvmStatic
        fun k() {}

        const val HISTORY_CHANGED = 16
        const val OPEN_INPUT = 34

        /** Called before a code is read, as callers do; there is nothing to prepare. */
        @JvmStatic
        fun prepare() {}

        /** Called around reading the codes, as callers do; nothing is tracked. */
        @JvmStatic
        fun trackOpen() {}

        @JvmStatic
        fun trackShow() {}

        @JvmStatic
        fun trackUpdate() {}

        @JvmStatic
        fun openMenu() {}
    }

    @JvmStatic
    fun getDefaultDownloadDir(): String = getDownloadFolder()
}
