package app.browser.web

import app.video.config.TabManager
import com.quamevel.peldenia.activity.KTActivityBase

/**
 * What the tab overview's "close all" asks of the tabs: [updateMode] closes every tab of one mode,
 * and [show] then opens a home tab among the normal tabs of the activity and shows it.
 */
object WebManager {
    fun updateMode(privacy: Boolean) {
        val tabs = if (privacy) TabManager.getPrivacyTabs() else TabManager.getNormalTabs()
        while (tabs.isNotEmpty()) TabManager.removeTab(tabs.size - 1, privacy)
    }

    fun show(activity: KTActivityBase) {
        TabManager.addTab(activity, false)
    }
}
