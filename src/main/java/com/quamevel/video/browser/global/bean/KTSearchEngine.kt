package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

/** A search engine: the words searched are appended to url; suggest, when set, answers OpenSearch suggestions for the words appended to it. */
@Keep
data class KTSearchEngine(
    var title: String,
    var url: String,
    var suggest: String? = null
)
