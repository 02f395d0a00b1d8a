package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

@Keep
data class KTInputRecent(
    var _id: Int,
    var keyWords: String,
    var updateAt: Long
)
