package app.browser.web

import app.App
import app.video.config.TabManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.quamevel.peldenia.activity.KTActivityBase
import common.kit.service.remote.AppSettings

/**
 * The web pages' ads: the banner that the video list shows under its rows; and what the tab
 * overview's "close all" asks of the tabs: [updateMode] closes every tab of one mode, and [show]
 * then opens a home tab among the normal tabs of the activity and shows it.
 */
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

    fun updateMode(privacy: Boolean) {
        val tabs = if (privacy) TabManager.getPrivacyTabs() else TabManager.getNormalTabs()
        while (tabs.isNotEmpty()) TabManager.removeTab(tabs.size - 1, privacy)
    }

    fun show(activity: KTActivityBase) {
        TabManager.addTab(activity, false)
    }
}
