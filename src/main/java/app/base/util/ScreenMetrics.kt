package app.base.util

import android.annotation.SuppressLint
import app.App

/** Sizes of the screen's system parts. */
object ScreenMetrics {
    /** The height of the system navigation bar in pixels, 0 where the system names none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun navigationBarHeight(): Int {
        val res = App.instance.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id == 0) 0 else res.getDimensionPixelSize(id)
    }
}
