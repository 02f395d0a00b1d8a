package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

/** A visited page: its host, how often it was visited and when it was last (create_at, in ms). */
@Keep
class KTHistory : KTShortcut() {
    @JvmField var host: String = ""
    @JvmField var visitedCount: Int = 0
    @JvmField var createAt: Long = 0
}
