package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

@Keep
data class KTSearchEngine(
    var title: String,
    var url: String
)
