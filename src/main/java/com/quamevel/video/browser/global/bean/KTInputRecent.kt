/*
 * Recent input keywords with id and updateAt; defaults allow no-arg construction.
 */
package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

@Keep
data class KTInputRecent(
    var _id: Int = 0,
    var keyWords: String = "",
    var updateAt: Long = 0
)
