package com.app.video.browser.common.event

/** The names of the home page's usage events. */
object AnalyticsEvents {
    @JvmStatic
    fun cameraClick(): String = "home_camera_click"

    @JvmStatic
    fun menuClick(): String = "home_menu_click"

    /** The settings popup's rows. */
    const val SEARCH_ENGINE = "slide_search_engine"
    const val CLEAR_DATA = "slide_clear_data"

    @JvmStatic
    fun videoButtonEvent(): String = "slide_video_button"

    @JvmStatic
    fun adBlockEvent(): String = "slide_ad_block"
}
