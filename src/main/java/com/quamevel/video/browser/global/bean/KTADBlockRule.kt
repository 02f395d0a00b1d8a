/*
 * Immutable key/value pair, kept by @Keep when code shrinking runs.
 */
package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep

@Keep
data class KTADBlockRule(
    val key: String,
    val value: String
)
