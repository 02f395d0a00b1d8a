package com.quamevel.common.util

import java.util.Locale

/** Formats a play time. */
object TimeFormatter {
    /** Milliseconds as "HH:MM:SS". */
    @JvmStatic
    fun format(millis: Int): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
