package app.browser.web

import app.App
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import common.kit.service.remote.AppSettings

/** The web pages' ads: the banner that the video list shows under its rows. */
object WebManager {
    /** Holds the one banner, which each video list takes over from the one before it. */
    class VideoHolder(@JvmField val holderView: AdView)

    private val videoHolder by lazy {
        VideoHolder(AdView(App.context).apply {
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            setAdUnitId(AppSettings.getString("video_ad_unit"))
            loadAd(AdRequest.Builder().build())
        })
    }

    /** The video list's banner, loaded with the ad unit of the setting video_ad_unit when first asked for. */
    @JvmStatic
    fun showVideoHolder(): VideoHolder = videoHolder
}
