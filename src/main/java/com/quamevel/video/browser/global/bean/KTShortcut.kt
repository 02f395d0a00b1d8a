package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

/**
 * A site as KTViewShortcutIcon shows it: the icon at iconUrl, else the title's first letter on fill
 * colour colorIndex (1 to 9). History rows and bookmarks extend it; their tables take its fields too.
 */
@Keep
open class KTShortcut {
    @JvmField var _id: Int = 0
    @JvmField var title: String = ""
    @JvmField var url: String = ""
    @JvmField var iconUrl: String = ""
    @JvmField var colorIndex: Int = 0
}
