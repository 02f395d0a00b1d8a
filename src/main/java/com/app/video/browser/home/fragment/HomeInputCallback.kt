package com.app.video.browser.home.fragment

import app.event.EventCodes
import app.push.event.EventCenter

/** Opens the search input page once the home page's search bar has reached the top. */
object HomeInputCallback : () -> Unit {
    override fun invoke() {
        EventCenter.post(EventCodes.EventCode.OPEN_INPUT)
    }
}
