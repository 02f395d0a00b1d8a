package com.quamevel.ktad

/** The ad library's switch: while it is off, KTAdViews load nothing. */
object AdConfig {
    var switchOn = true

    fun isSwitchOn(): Boolean = switchOn
}
