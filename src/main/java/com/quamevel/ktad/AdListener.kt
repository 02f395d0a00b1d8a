package com.quamevel.ktad

/** Told when a KTAdView shows an ad. */
interface AdListener {
    fun onAdShown()
}
