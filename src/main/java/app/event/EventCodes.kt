package app.event

import android.os.Environment

/** The app's event codes, with the default download folder. */
object EventCodes {
    /** The default download folder: the shared Downloads folder. */
    @JvmStatic
    fun getDownloadFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    @JvmStatic
    fun c(): String = getDownloadFolder()

    /** The codes posted on the event bus. */
    object EventCode {
        @JvmField val N = this

        /** Read before the downloads page is posted (code 30), as PopupClickListener does; there is nothing to prepare. */
        @JvmStatic
        fun k() {}

        const val HISTORY_CHANGED = 16

        /** Called before a code is read, as callers do; there is nothing to prepare. */
        @JvmStatic
        fun prepare() {}
    }

    @JvmStatic
    fun getDefaultDownloadDir(): String = getDownloadFolder()
}
