/*
 * Holds the video_limit setting: values for each pattern plus a default.
 */
package com.quamevel.video.browser.global.bean

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class KTVideoLimit(val custom: HashMap<String, Int>, val default: Int)
