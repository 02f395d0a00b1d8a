package app.video.browser.ui.tab.model

import android.graphics.Bitmap
import app.browser.tab.edit.TabFragment
import app.browser.webclient.WebViewGroup
import com.quamevel.video.browser.global.bean.KTVideoItem

/** One tab: its pages, the fragment that shows them in the main activity, and its last snapshot. */
class TabItem(@JvmField val webViewGroup: WebViewGroup) {
    @JvmField var fragment: TabFragment? = null
    @JvmField var icon: Bitmap? = null
    /** The videos found on the tab's page. */
    @JvmField val items = ArrayList<KTVideoItem>()
    val videos: ArrayList<KTVideoItem> get() = items

    /** Opens the words, a URL or a search of the default engine, in this tab, the current one. */
    fun openSearch(words: String) = app.video.config.TabManager.openUrl(words)

    /** The page's url and title, as the tab's card shows them. */
    val info: WebViewGroup get() = webViewGroup

    /** True while the tab shows the home page. */
    val isHome: Boolean get() = webViewGroup.url == "file:///android_asset/home.html"
}
