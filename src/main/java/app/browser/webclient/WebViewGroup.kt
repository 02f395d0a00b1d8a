/*
 * Runs a browser tab as a FrameLayout whose pages are BrowserWebViews kept in a history list. It
 * loads a bundled home page first and then pushes or reuses views as URLs are loaded. Shared
 * companion state caches the injected scripts, the ad whitelist, element-hiding rules and URL ad
 * patterns; each is loaded lazily from assets or app settings on first use and kept for the
 * process. Touch dispatch separates taps from drags so a tap can restart the page's video script,
 * and long presses ask the page for a background image URL. User agent and image loading apply to
 * every existing view and to each new one.
 */
package app.browser.webclient

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import app.App as KTApi
import app.base.io.StreamUtil
import app.screen.JsonHelper as JsonUtil
import app.screen.Logger
import app.video.config.TabManager
import common.kit.service.remote.AppSettings as Prefs
import com.quamevel.video.browser.global.bean.KTADBlockRule
import com.quamevel.video.browser.global.settings.KTSettings
import com.quamevel.video.browser.global.view.webkit.KTWebViewHistoryList
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import org.json.JSONObject
import unnamed.WebViewActionRunnable

class WebViewGroup : FrameLayout, View.OnLongClickListener {

    /**
     * Resolved on first access through RootViewFinder, which casts the context to an Activity, so
     * it only works when the context given to a constructor is an Activity.
     */
    val customViewContainer: ViewGroup by lazy(RootViewFinder(this))
    val orientationListener: OrientationEventListener by lazy(PermissionHandlerFactory(this))

    /**
     * Target of the next load. A value other than the bundled home page makes rawLoadHomePage open
     * it on top of the home view, and it also selects which ad-hiding rule buildInjectedScript
     * applies.
     */
    var url: String? = "file:///android_asset/home.html"

    var title: String? = null
    @JvmField var pageError = false

    var lastTouchX = 0
    var lastTouchY = 0
    private var moving = false

    @JvmField var adblockCount = 0
    @JvmField var adblockRunnable: Runnable = WebViewActionRunnable(1, this)

    @JvmField var lastTouchImageUrl: String? = null
    @JvmField var dirty = false
    @JvmField var updateHistory = false
    /** Set for a page that closed itself: its visit is not recorded. */
    var isAd = false
    var pageFinished = false
    private var noImage = false
    var multiList = KTWebViewHistoryList(this as WebViewGroup)
    /** Handed to the page shown, which keeps it while shown. */
    @JvmField var touchStrategy: Any? = null

    @JvmField val TAG: String = "KTWebViewGroup"

    @JvmField var customViewCallback: WebChromeClient.CustomViewCallback? = null
    @JvmField var landLock : Boolean = false
    @JvmField val forceHideCustomView: Runnable = WebViewActionRunnable(2, this)
    @JvmField var internalMixedClient : WebViewEventHandler = BrowserWebClient(this)

    companion object {

        // Set from outside through setInitialized. Until it is true, loadUrl only records the URL,
        // and the first constructor defers its work by 500 ms.
        private var initialized = false
        private var videoScript: String? = null
        private var adblockScript: String? = null
        private val getBgJs: String by lazy(LoadBgScript.instance)
        private val whiteList = ArrayList<String>()
        private val jsRules = ArrayList<KTADBlockRule>()
        private val adRegexes = CopyOnWriteArrayList<Regex>()

        // Entries come from the comma-separated ad_block_white_list setting and are read lazily,
        // so while the list stays empty the setting is reread on each call. Each entry is a
        // regular expression that must match the whole URL, not a substring.
        fun isWhiteListed(url: String?) : Boolean {
            if (url == null) return false
            if (whiteList.size == 0) {
                val str = Prefs.get("ad_block_white_list")
                if (!str.isNullOrEmpty()) {
                    for (s in str.split(",")) {
                        if (s.isNotEmpty()) whiteList.add(s)
                    }
                }
            }
            for (el in whiteList) {
                if (el.toRegex().matches(url)) return true
            }
            return false
        }

        fun injectScripts(group: WebViewGroup) {
            group.rawInjectScripts()
        }

        fun setAdblockScript(script: String?) {
            adblockScript = script
        }

        fun setInitialized(isInitialized: Boolean) {
            initialized = isInitialized
        }

        fun isInitialized() : Boolean {
            return initialized
        }

        // Concatenates the background-image helper, the bundled video script and, when ad blocking
        // is enabled, the adblock template filled for str. The template goes to String.format with
        // the id assignments, the class assignments and a delay as its three arguments.
        fun buildInjectedScript(str: String?): String {
            val sb = StringBuilder().append(getBgJs)
            // A failed read is swallowed and leaves videoScript null, so the asset is read again
            // on the next call.
            if (videoScript == null) {
                try {
                    val input = KTApi.gContext.assets.open("video.js")
                    videoScript = if (input != null) String(StreamUtil.readBytes(input), Charsets.UTF_8) else null
                    input?.close()
                } catch (ignored: Exception) {
                }
            }
            sb.append(videoScript)
            if (adblockScript == null) {
                val open = KTApi.gContext.assets.open("adblock.js")
                if (open != null) {
                    setAdblockScript(String(StreamUtil.readBytes(open), Charsets.UTF_8))
                    open.close()
                }
            }
            if (KTSettings.INSTANCE.adBlockEnabled) {
                var adScript = ""
                if (str != null && adblockScript != null) {
                    // Keys of the ad_block_js_rules JSON object may list several URL patterns
                    // separated by commas, and each becomes its own rule sharing the key's value.
                    // For example, {"a.com,b.com": "x"} gives two rules.
                    if (jsRules.size == 0) {
                        try {
                            val settings = Prefs.get("ad_block_js_rules")
                            val map = JSONObject(settings)
                            for (key in map.keys()) {
                                val value = map.getString(key)
                                for (subKey in key.split(",")) {
                                    if (subKey.isNotEmpty()) jsRules.add(KTADBlockRule(subKey, value))
                                }
                            }
                        } catch (ignored : Exception) {
                        }
                    }
                    // the first rule whose key matches the url fills the ids, classes and delay into the script
                    programfor@ for (rule in jsRules) {
                        if (rule.key.toRegex().matches(str)) {
                            val ids = ArrayList<String>()
                            var idScript = ""
                            val classes = ArrayList<String>()
                            var classScript = ""
                            var time = -1
                            // Each comma-separated entry is classified: @500 sets the delay to
                            // 500, .ad-box is a class kept with its dot, and anything else is an
                            // id. So banner,.ad-box,@500 yields __ad_ids__[0] = "banner",
                            // __ad_classes__[0] = ".ad-box" and delay 500. Without an @ entry the
                            // delay stays -1, and a non-numeric one is logged and skipped.
                            for (s in rule.value.split(",")) {
                                if (s.startsWith("@")) {
                                    try {
                                        time = s.substring(1).toInt()
                                    } catch (e: Exception) {
                                        Logger.error(e)
                                    }
                                } else if (s.startsWith(".")) {
                                    classes.add(s)
                                } else ids.add(s)
                            }
                            for (i in 0 until ids.size) {
                                idScript += "__ad_ids__[$i] = \"${ids[i]}\"\n"
                            }
                            for (i in 0 until classes.size) {
                                classScript += "__ad_classes__[$i] = \"${classes[i]}\"\n"
                            }
                            adScript = String.format(adblockScript!!, idScript, classScript, time)
                            break@programfor
                        }
                    }
                }
                // A missing URL or no matching rule falls back to empty id and class lists with a
                // delay of 200.
                if (adScript.isEmpty()) {
                    adScript = String.format(adblockScript!!, "", "", 200)
                }
                sb.append(adScript)
            }
            return sb.toString()
        }

        @JvmStatic
        fun isWtaiLink(group: WebViewGroup): Boolean {
            // Returns true for any anchor-type hit, with or without an image. Otherwise it returns
            // true only when the hit's extra text starts with wtai: in any letter case. No current
            // view or no hit result yields false.
            val hitTestResult = group.multiList.getCurrentView()?.hitTestResult?: return false
            if (hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                hitTestResult.type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                hitTestResult.type == WebView.HitTestResult.ANCHOR_TYPE) {
                return true
            }
            val text = hitTestResult.extra ?: return false
            if (text.lowercase().startsWith("wtai:"))
                return true
            return false
        }

        // Builds the pattern list on first use, from the adrule asset and then from the
        // ad_block_extra_rules JSON array, whose entries are used as regular expressions
        // unchanged. A URL counts as an ad when any pattern matches it entirely, and the matching
        // pattern is logged.
        fun isAdUrl(raw: String): Boolean {
            if (adRegexes.size == 0) {
                val open = KTApi.gContext.assets.open("adrule")
                val bufferedReader = BufferedReader(InputStreamReader(open))
                val doubleBarStart = Regex("^\\|\\|")
                val barStart = Regex("^\\|")
                val barEnd = Regex("\\|$")
                // each line is a filter rule that is turned into a regular expression
                while (true) {
                    val readLine = bufferedReader.readLine()
                    if (readLine == null) {
                        break
                    }
                    // Converts a filter line to a regex. ? and . are escaped, * becomes .*, ^
                    // becomes a separator class, a leading || becomes a scheme plus optional
                    // subdomain prefix, and a remaining single leading | becomes ^. Escaping runs
                    // before * is expanded, so the dot in .* stays a wildcard. For example,
                    // ||example.com^ becomes ^http(s)?://(.*\.)?example\.com[/:\?] before the
                    // ending step.
                    var pattern = barStart.replace(doubleBarStart.replace(readLine.replace("?", "\\?")
                        .replace(".", "\\.").replace("*", ".*").replace("^", "[/:\\?]"),
                        "^http(s)?://(.*\\\\.)?"), "^")
                    // A trailing | anchors the end with $. Otherwise .* is appended because
                    // Regex.matches must cover the whole URL, so the example above ends in
                    // [/:\?].*.
                    pattern = if (pattern.endsWith("|")) barEnd.replace(pattern, "\\$") else pattern + ".*"
                    adRegexes.add(pattern.toRegex())
                }
                val extraRules = Prefs.get("ad_block_extra_rules")
                if (extraRules != null) {
                    try {
                        val arr = JsonUtil.fromJson(extraRules, Array<String>::class.java)
                        if (arr != null && arr.isNotEmpty()) {
                            for (s in arr)
                                adRegexes.add(s.toRegex())
                        }
                    } catch (e : Exception) {
                        Logger.error(e)
                    }
                }
                StreamUtil.closeQuietly(open)
                StreamUtil.closeQuietly(bufferedReader)
            }
            for (rule in adRegexes) {
                if (rule.matches(raw)) {
                    Logger.debug("url match ad rules, url=$raw, \nregex=$rule")
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isLinkOrImageTouch(group: WebViewGroup): Boolean {
            val hitTestResult = group.multiList.getCurrentView()?.hitTestResult?: return false
            // True when the page reported an image URL since the last touch-down, or when the hit
            // is an image or image link. Plain text links give false.
            return hitTestResult.type.let {
                (!group.lastTouchImageUrl.isNullOrEmpty()) or (it == WebView.HitTestResult.IMAGE_TYPE) or
                (it == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) or (it == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
            }
        }

        @JvmStatic
        fun runLoadHomePage(group: WebViewGroup) {
            group.rawLoadHomePage()
        }
    }

    /**
     * When initialized is false, the work is posted as WebViewActionRunnable(0, this) to run after
     * 500 ms instead of loading the home page now.
     */
    constructor(context : Context) : super(context, null, 0) {
        if (!initialized) {
            KTApi.handler.postDelayed(WebViewActionRunnable(0, this), 500)
        } else {
            rawLoadHomePage()
        }
    }

    /**
     * Loads the home page at once regardless of initialized. The given url opens on top of it only
     * if initialized is already true, since loadUrl skips navigation otherwise.
     */
    constructor(context: Context, url: String) : super(context) {
        this.url = url
        rawLoadHomePage()
    }

    /**
     * Property initializers run before either constructor body, so touchSlop, userAgent and
     * webHandler are already set when rawLoadHomePage runs from a constructor.
     */
    val touchSlop = ViewConfiguration.get(KTApi.gContext).scaledTouchSlop
    /**
     * A pointer that moves more than touchSlop on either axis from its down position marks moving
     * until the next down. A gesture that ends without movement restarts the page's video script,
     * and every event is still passed on to the children.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moving = false
                lastTouchX = event.x.toInt()
                lastTouchY = event.y.toInt()
                lastTouchImageUrl = null
            }
            // With a slop of 16, a move from x 100 to 110 and y 50 to 70 exceeds it on y only,
            // which is enough to mark a drag.
            MotionEvent.ACTION_MOVE -> if (!moving && (kotlin.math.abs(event.x - lastTouchX) > touchSlop
                || abs(event.y - lastTouchY) > touchSlop)) {
                moving = true
            }
            MotionEvent.ACTION_UP , MotionEvent.ACTION_CANCEL -> if (!moving) {
                multiList.getCurrentView()?.evaluateJavascript("__video_spider_restart__()", null)
            }
        }
        return super.dispatchTouchEvent(event)
    }


    override fun onLongClick(v: View?): Boolean {
        val webView = multiList.getCurrentView()
        webView?.evaluateJavascript("__kuto_get_div_bg_img__()", UrlValueCallback(webView, this))
        // The page answers asynchronously through UrlValueCallback. Returning false leaves the
        // long click unconsumed, so the WebView's own long-press handling still runs.
        return false
    }

    fun setShowAdBlock(show: Boolean) {

    }

    fun setPageVisible(visible: Boolean) {

    }

    fun setPageError(pageError: Boolean) {
        this.pageError = pageError
    }

    fun setMoving(moving: Boolean) {
        this.moving = moving
    }

    fun setUpdateHistory(updateHistory: Boolean) {
        this.updateHistory = updateHistory
    }

    fun setNoImage(noImage: Boolean) {
        this.noImage = noImage
        // Applies to every view already in the history, and createWebView applies the stored flag
        // to views made later.
        multiList.getHistoryList().forEach {
            it.settings.loadsImagesAutomatically = !this.noImage
        }
    }

    /**
     * Setting it rewrites the agent of every view in the history and passes null through as well,
     * while createWebView applies only a non-null value.
     */
    var userAgent: String? = null
        set(u) {
            field = u
            multiList.getHistoryList().forEach {
                it.settings.userAgentString = u
            }
        }

    /**
     * Each new view shares this group's internalMixedClient as its event handler and this group as
     * its long-click listener, so events from every page in the tab reach the same objects.
     */
    fun createWebView() : BrowserWebView {
        val webView = BrowserWebView(context).apply {
            userAgent?.let {
                settings.userAgentString = userAgent
            }
            settings.loadsImagesAutomatically = !noImage
            eventHandler = this@WebViewGroup.internalMixedClient
            setOnLongClickListener(this@WebViewGroup)
        }
        return webView
    }

    @JvmField var webHandler: Handler = WebMenuHandler(this)

    /**
     * The home view is pushed first so it sits at the bottom of the history. A different url is
     * then loaded through loadUrl, which pushes a second view or reuses the current one.
     */
    fun rawLoadHomePage() {
        val homeView = createWebView()
        homeView.loadUrl("file:///android_asset/home.html")
        multiList.pushPage(homeView)
        if ("file:///android_asset/home.html" != url)
            url?.let { loadUrl(it) }
    }

    fun rawInjectScripts() {
        // Uses this group's url to pick the ad-hiding rule and runs the result in the current view
        // only.
        val str = WebViewGroup.buildInjectedScript(url)
        if (str.isNotEmpty()) multiList.getCurrentView()?.evaluateJavascript(str, null)
    }

    fun pauseCurrentView() {
        multiList.getCurrentView()?.onPause()
    }

    /**
     * URLs starting with javascript run in the current view without touching url, title or flags.
     * Other URLs reset title to the URL and clear pageError and updateHistory even when
     * initialized is false, in which case no view navigates.
     */
    fun loadUrl(url : String) {
        if (url.startsWith("javascript")) {
            multiList.getCurrentView()?.loadUrl(url)
        } else {
            this.url = url
            title = url
            pageError = false
            updateHistory = false
            if (initialized) {
                // While the current index is below 1, the URL opens in a new view pushed onto the
                // history. From index 1 on, the current view navigates in place.
                if (multiList.getCurrentIndex() < 1) {
                    val webView = createWebView().apply {
                        loadUrl(url)
                    }
                    multiList.pushPage(webView)
                } else
                    multiList.getCurrentView()?.loadUrl(url)
            }
        }
    }

    /**
     * Clears the page history before removing the group from its parent, if it has one.
     */
    fun detachFromParent() {
        multiList.clear()
        (parent as ViewGroup?)?.removeView(this)
    }

    fun saveState(bundle: Bundle) {
        multiList.saveHistory(bundle)
    }

    /**
     * url and title are copied from the restored current view so they match what is shown, and
     * this requires a current view to exist after restoring.
     */
    fun restoreState(bundle: Bundle) {
        multiList.restoreHistory(bundle)
        url = multiList.getCurrentView()!!.url
        title = multiList.getCurrentView()!!.title
    }

    /**
     * TabManager is refreshed before stepping back. When goBack yields no item, url and title keep
     * their values, and pageError reflects the SSL error flag of the view now current, or false if
     * there is none.
     */
    fun syncBackHistory() {
        TabManager.refresh()
        val item = multiList.goBack()
        url = item?.url?: url
        title = item?.title?: title
        pageError = multiList.getCurrentView()?.hasSslError?:false
    }

    /**
     * Mirrors syncBackHistory in the forward direction, with the same fallbacks for url, title and
     * pageError.
     */
    fun syncForwardHistory() {
        TabManager.refresh()
        val item = multiList.goForward()
        url = item?.url?: url
        title = item?.title?: title
        pageError = multiList.getCurrentView()?.hasSslError?:false
    }
}
