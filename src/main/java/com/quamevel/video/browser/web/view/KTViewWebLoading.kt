/*
 * Starts hidden. A caller sets the site with setShortcut, calls show and hide around the page
 * load, and reads the state back with isShowing.
 */
package com.quamevel.video.browser.web.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTShortcut
import com.quamevel.video.browser.global.view.KTViewShortcutIcon

/** Covers the page while it loads, with the site's icon in the middle. */
class KTViewWebLoading(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val icon = KTViewShortcutIcon(context, null)

    init {
        // The icon is a square with sides of the web_loading_icon dimension, centred in the frame.
        val size = resources.getDimensionPixelSize(R.dimen.web_loading_icon)
        addView(icon, LayoutParams(size, size, Gravity.CENTER))
        visibility = GONE
    }

    /**
     * Only VISIBLE counts, so the GONE set in init and by hide reads as false.
     */
    fun isShowing(): Boolean = visibility == VISIBLE

    fun setShortcut(shortcut: KTShortcut) = icon.setShortcut(shortcut)

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
