package com.app.video.browser.common.event

/** The names of the home page's usage events. */
object AnalyticsEvents {
    @JvmStatic
    fun cameraClick(): String = "home_camera_click"

    @JvmStatic
    fun menuClick(): String = "home_menu_click"
}
