package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

/**
 * A bookmark or, when folder is above 0, a folder. parent is the _id of the folder that holds it (0 at
 * the top); position orders the entries of one folder.
 */
@Keep
class KTBookmarks : KTShortcut() {
    @JvmField var folder: Int = 0
    @JvmField var parent: Int = 0
    @JvmField var position: Int = 0
}
