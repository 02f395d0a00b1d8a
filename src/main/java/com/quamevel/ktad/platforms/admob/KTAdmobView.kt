/*
 * Wraps one Google Mobile Ads AdView as a KTBaseView. setPlacement looks up the ad unit. load sets
 * up the AdView on its first call and then requests an ad on every call. The AdView's callbacks
 * report through loadListener. A placement set after the first load never reaches the AdView.
 */
package com.quamevel.ktad.platforms.admob

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.quamevel.ktad.AdSize
import com.quamevel.ktad.platforms.base.KTBaseView
import common.kit.service.remote.AppSettings

/** The Google Mobile Ads banner; its ad unit is the setting "<placement>_ad_unit". */
class KTAdmobView(context: Context) : KTBaseView() {
    private val adView = AdView(context)
    /**
     * Stays empty until setPlacement runs.
     */
    private var adUnitId = ""
    private var started = false

    override fun getType(): String = "admob"

    override fun getPriority(): Int = 1

    override fun setPlacement(placement: String) {
        adUnitId = AppSettings.getString(placement + "_ad_unit")
    }

    override fun load() {
        // Cleared so that the owner reads this network as pending while the request runs.
        isLoaded = false
        isLoadFailed = false
        // The size and the ad unit can be set only once on an AdView.
        if (!started) {
            started = true
            // adSize is read only on the first load, so a later change to it has no effect; null
            // falls to BANNER.
            adView.setAdSize(
                when (adSize) {
                    AdSize.LARGE_BANNER -> com.google.android.gms.ads.AdSize.LARGE_BANNER
                    AdSize.RECTANGLE -> com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
                    else -> com.google.android.gms.ads.AdSize.BANNER
                }
            )
            adView.setAdUnitId(adUnitId)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // With no listener set, the result is dropped.
                    loadListener?.onAdLoaded()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    loadListener?.onAdFailed()
                }
            })
        }
        // Every call reuses the same AdView.
        adView.loadAd(AdRequest.Builder().build())
    }

    override fun getView(): View = adView
}
