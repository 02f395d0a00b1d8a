package core.base.browser.ui.global.event

/** The names under which the swipe menu's actions are logged. */
object SlideEvents {
    const val tab = "slide_tab"
    const val menu = "slide_menu"
    const val input = "slide_input"
    const val refresh = "slide_refresh"
    const val back = "slide_back"
    const val home = "slide_home"
    const val forward = "slide_forward"
}
