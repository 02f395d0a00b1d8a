package com.quamevel.ktad.platforms.base

import android.view.View
import com.quamevel.ktad.AdLoadListener
import com.quamevel.ktad.AdSize

/** One ad network's banner inside a KTAdView. */
abstract class KTBaseView {
    @JvmField var isLoaded = false
    @JvmField var isUsed = false
    @JvmField var isLoadFailed = false
    @JvmField var adSize: AdSize? = null
    @JvmField var loadListener: AdLoadListener? = null

    abstract fun getType(): String

    /** The higher, the more an ad of this network is preferred. */
    abstract fun getPriority(): Int

    abstract fun setPlacement(placement: String)

    abstract fun load()

    abstract fun getView(): View
}
