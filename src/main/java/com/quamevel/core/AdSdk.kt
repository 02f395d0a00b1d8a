package com.quamevel.core

import android.os.Handler
import android.os.Looper

/** The ad library's shared parts. */
class AdSdk {
    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
