package app.video.config

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.App
import app.download.HeaderFetcher
import app.browser.tab.edit.TabFragment
import app.browser.webclient.WebViewGroup
import app.event.EventCodes.EventCode
import app.push.event.EventCenter
import app.screen.JsonHelper
import app.screen.ToastUtils
import app.video.browser.ui.tab.model.TabItem
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTSearchEngine
import com.quamevel.video.browser.global.bean.KTVideoItem
import com.quamevel.video.browser.global.bean.KTVideoLimit
import com.quamevel.video.browser.global.settings.KTSettings
import java.net.URLEncoder

/**
 * The browser's tabs (also called KTTab): the normal and the privacy tabs, each with its pages and its
 * TabFragment in the main activity's container, and the current one, to which the pages, the swipe
 * menu and the back key send their requests. Each request posts the event that the tab's fragments
 * answer: the tab page slides to the page now shown, and the page fragment shows or hides its views.
 */
object TabManager {
    @JvmField val instance = this
    @JvmField val videoConfig = this
    private const val HOME = "file:///android_asset/home.html"

    private val normalTabs = ArrayList<TabItem>()
    private val privacyTabs = ArrayList<TabItem>()
    private var privacyMode = false
    private var normalPosition = 0
    private var privacyPosition = 0

    /** Hosts whose app links have once opened without a user gesture; later ones are ignored. */
    @JvmField val hostRegistry = HostRegistry()

    class HostRegistry {
        val hosts = ArrayList<String>()
    }

    fun getTabs(): ArrayList<TabItem> = normalTabs

    fun getNormalTabs(): ArrayList<TabItem> = normalTabs

    fun getPrivacyTabs(): ArrayList<TabItem> = privacyTabs

    /** The activity of the last normal tab closed while the normal tabs were the current ones. */
    private var emptyHost: FragmentActivity? = null

    /** The current tab; when the last normal tab was closed, a home tab opens in its place first. */
    val current: TabItem
        get() {
            emptyHost?.let {
                emptyHost = null
                if (!privacyMode && normalTabs.isEmpty()) openTab(it, containerId(), HOME)
            }
            return if (privacyMode) privacyTabs[privacyPosition] else normalTabs[normalPosition]
        }

    fun getCurrentTab(): TabItem = current

    fun getCurrentFragment(): TabFragment = current.fragment!!

    fun normalTabs(): ArrayList<TabItem> = normalTabs

    fun privateTabs(): ArrayList<TabItem> = privacyTabs

    fun getPrivateTabs(): ArrayList<TabItem> = privacyTabs

    fun isPrivacyMode(): Boolean = privacyMode

    fun setPrivacyMode(privacy: Boolean) {
        privacyMode = privacy
    }

    fun setPrivate(privacy: Boolean) = setPrivacyMode(privacy)

    fun getNormalPosition(): Int = normalPosition

    fun getPrivacyPosition(): Int = privacyPosition

    /** Makes tab [index] of the current mode's tabs the current tab. */
    fun setTabPosition(index: Int) {
        if (privacyMode) privacyPosition = index else normalPosition = index
    }

    fun setCurrentIndex(index: Int) = setTabPosition(index)

    fun selectTab(index: Int) = setTabPosition(index)

    /** Opens a home tab among the privacy or the normal tabs of [activity] and makes it the current tab. */
    fun addTab(activity: FragmentActivity, privacy: Boolean) {
        privacyMode = privacy
        openTab(activity, containerId(), HOME)
    }

    /**
     * Closes tab [index] of the privacy or the normal tabs: its fragment leaves the activity and its
     * pages are destroyed. When the privacy tabs were the current ones and none is left, the normal
     * tabs' current one is shown again.
     */
    fun removeTab(index: Int, privacy: Boolean) {
        val tabs = if (privacy) privacyTabs else normalTabs
        val tab = tabs.removeAt(index)
        val activity = tab.fragment?.activity
        tab.fragment?.let { it.parentFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        tab.webViewGroup.detachFromParent()
        // The later tabs' fragments (and their page fragments, which share the arguments) find their pages one lower.
        for (i in index until tabs.size) tabs[i].fragment?.arguments?.putInt("tab_index", i)
        val position = if (privacy) privacyPosition else normalPosition
        val kept = if (index < position || position >= tabs.size) maxOf(position - 1, 0) else position
        if (privacy) privacyPosition = kept else normalPosition = kept
        if (privacyMode && privacyTabs.isEmpty()) {
            privacyMode = false
            normalTabs.getOrNull(normalPosition)?.fragment?.let {
                it.parentFragmentManager.beginTransaction().show(it).commitNowAllowingStateLoss()
            }
        }
        if (!privacyMode && normalTabs.isEmpty()) emptyHost = activity
    }

    fun currentTab(): TabItem = current

    val tabFragment: TabFragment? get() = current.fragment

    /** The current tab's fragment, which a tab opened over it hides. */
    fun newFragment(): Fragment = current.fragment!!

    fun containerId(): Int = R.id.tab_container

    /** Opens [url] in a new tab of the current mode, whose fragment joins [containerId], and makes it current. */
    fun openTab(activity: FragmentActivity, containerId: Int, url: String) {
        val tabs = if (privacyMode) privacyTabs else normalTabs
        val tab = TabItem(if (url == HOME) WebViewGroup(activity) else WebViewGroup(activity, url))
        tabs.add(tab)
        if (privacyMode) privacyPosition = tabs.size - 1 else normalPosition = tabs.size - 1
        tab.fragment = newTabFragment(privacyMode, tabs.size - 1)
        activity.supportFragmentManager.beginTransaction().add(containerId, tab.fragment!!).commitNow()
        if (url != HOME) EventCenter.post(EventCode.pageOpen())
    }

    private fun newTabFragment(privacy: Boolean, index: Int) = TabFragment().apply {
        arguments = Bundle().apply {
            putBoolean("tab_flag", privacy)
            putInt("tab_index", index)
        }
    }

    fun setSnapshot(bitmap: Bitmap) {
        current.icon = bitmap
    }

    /** Opens [text] in the current tab: a URL as it is, other words as a search of the default engine. */
    fun openUrl(text: String) {
        val words = text.trim()
        val url = when {
            words.contains("://") -> words
            !words.contains(' ') && Patterns.WEB_URL.matcher(words).matches() -> "http://$words"
            else -> {
                val engine = JsonHelper.fromJson(KTSettings.INSTANCE.defaultSearchEngine, KTSearchEngine::class.java) ?: return
                engine.url + URLEncoder.encode(words, "UTF-8")
            }
        }
        loadUrl(url)
        // A page that the user opens counts as a visit.
        current.webViewGroup.setUpdateHistory(true)
    }

    /** Kotlin's default-argument form of openUrl, as the input page's Java listeners write it; the flag keeps its default. */
    @JvmStatic
    @JvmName("openUrl\$default")
    fun openUrlWithDefaults(self: TabManager, text: String, flag: Boolean, mask: Int, marker: Any?) = openUrl(text)

    fun loadUrl(url: String) {
        current.webViewGroup.loadUrl(url)
        EventCenter.post(EventCode.pageOpen())
    }

    fun canGoBack(): Boolean = current.webViewGroup.multiList.canGoBack()

    fun canGoForward(): Boolean = current.webViewGroup.multiList.canGoForward()

    fun goBack() {
        current.webViewGroup.syncBackHistory()
        EventCenter.post(EventCode.pageBack())
    }

    fun goForward() {
        current.webViewGroup.syncForwardHistory()
        EventCenter.post(EventCode.pageForward())
    }

    /** Loads the current page again, without its error view. */
    fun reload() {
        current.webViewGroup.setPageError(false)
        current.webViewGroup.multiList.getCurrentView()?.reload()
        refresh()
    }

    /** The tap on the error view: try the page again. */
    fun onControlsClick() = reload()

    /** Tells the page fragment, once the current call is done, to show the error view or the page as the page now shown has it. */
    fun refresh() {
        App.mainHandler().post { EventCenter.post(EventCode.REFRESH) }
    }

    /** A page started: the videos of the page before it are gone. */
    fun reset() {
        current.items.clear()
        EventCenter.post(EventCode.PLAY)
    }

    /** The size limits in KB under which media is no video, from the remote setting video_limit. */
    val videoLimit: KTVideoLimit by lazy { VideoLimitProvider.INSTANCE.invoke() as KTVideoLimit }

    /** Page patterns, each with a pattern of the video URLs there whose size does not count (remote video_rule). */
    @Suppress("UNCHECKED_CAST")
    private val videoRule by lazy { VideoRuleProvider.INSTANCE.invoke() as Map<String, String> }

    /** The tab whose items are the videos found on its page: the current one. */
    fun getVideoStore(): TabItem = current

    private fun isSizeIgnored(url: String): Boolean =
        videoRule.any { (page, pattern) -> Regex(page).matches(getUrl()) && Regex(pattern).containsMatchIn(url) }

    @JvmStatic
    @JvmName("access\$isSizeIgnored")
    fun isSizeIgnoredOf(self: TabManager, url: String): Boolean = self.isSizeIgnored(url)

    /**
     * A video resource was seen on the page (by the client or the page's script): its response
     * headers decide whether it joins the tab's videos.
     */
    fun addVideo(url: String) {
        HeaderFetcher.INSTANCE.fetchHeaders(url, VideoHeaderHandler(url, KTVideoItem(url), getUrl()))
    }

    /** Whether the current tab's page is shown, so that its page fragment may show the web view. */
    fun isWebVisible(): Boolean = current.fragment?.isHidden == false

    fun isHomePage(): Boolean = current.isHome

    fun getUrl(): String = current.webViewGroup.url ?: ""

    fun currentUrl(): String = getUrl()

    fun getTitle(): String = current.webViewGroup.title ?: ""

    fun showMessage(msg: String) = ToastUtils.showToast(msg)

    /** Saves the normal tabs' pages; privacy tabs are not kept. */
    fun saveState(bundle: Bundle) {
        for ((index, tab) in normalTabs.withIndex()) {
            bundle.putBundle("tab_$index", Bundle().also { tab.webViewGroup.saveState(it) })
        }
        bundle.putInt("tab_count", normalTabs.size)
        bundle.putInt("tab_position", normalPosition)
    }

    /**
     * Rebuilds the saved tabs' pages in [activity], whose fragment manager has restored their
     * fragments; a tab still held from an earlier activity gives way to its saved pages.
     */
    fun restoreState(activity: FragmentActivity, bundle: Bundle) {
        privacyMode = false
        for (index in 0 until bundle.getInt("tab_count")) {
            val group = WebViewGroup(activity, HOME)
            bundle.getBundle("tab_$index")?.let { group.restoreState(it) }
            if (index < normalTabs.size) {
                normalTabs[index].webViewGroup.detachFromParent()
                normalTabs[index] = TabItem(group)
            } else {
                normalTabs.add(TabItem(group))
            }
        }
        normalPosition = bundle.getInt("tab_position")
        for (fragment in activity.supportFragmentManager.fragments) {
            val index = fragment.arguments?.getInt("tab_index") ?: continue
            if (fragment is TabFragment && index < normalTabs.size) normalTabs[index].fragment = fragment
        }
    }
}
