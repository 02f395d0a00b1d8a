/*
 * Turns WebView callbacks for one WebViewGroup into state changes on that group and events on
 * EventCenter, so other parts react to event codes instead of direct calls. Navigation passes
 * through isUrlBlocked and shouldOverrideUrlLoading. These send Play Store links to the store app
 * and media or APK links to DownloadHelper; any other link marks the page hidden and unfinished
 * until onPageCommitVisible and onUpdateVisitedHistory set it back. When ad blocking is on,
 * interceptRequest filters requests. Fullscreen video, new windows, file choosing and geolocation
 * are also handled here, with a permission check first where one is needed.
 */
package app.browser.webclient

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings
import java.io.ByteArrayInputStream
import java.net.URL
import app.App
import app.screen.Logger
import app.permission.PermissionHelper
import app.core.res.MimeTypes as MimeTypeUtils
import app.core.res.AppResources
import app.push.popup.ConfirmDialog
import app.push.event.EventCenter
import app.event.EventCodes.EventCode
import app.db.HistoryDao
import app.download.DownloadHelper
import app.main.feature.browser.web.download.FileChooserAction
import app.download.StoragePermissionAction
import app.download.ThunkCallback
import app.video.config.TabManager

/**
 * Handles various webclient events. Delegates to WebViewGroup when necessary.
 */
class BrowserWebClient(@JvmField val webView: WebViewGroup) : WebViewEventHandler(){
    /**
     * Geolocation dialog now on screen. While it is non-null no second dialog is built, and both
     * of its buttons set it back to null.
     */
    private var dialog: ConfirmDialog? = null

    override fun onWindowFocus(hasFocus: Boolean){
        // Only the first focus change flips the flag; later calls leave it as it is.
        if(!WebViewGroup.isInitialized()) WebViewGroup.setInitialized(true)
        EventCenter.post(EventCode.WINDOW_FOCUS)
    }

    override fun onPageFinished(url: String){
        // The bundled home page gets no script injection and no PAGE_FINISHED event.
        if("file:///android_asset/home.html" == url) return
        webView.rawInjectScripts()
        EventCenter.post(EventCode.PAGE_FINISHED, url)
    }

    override fun onPageStarted(url: String){
        // The reset runs before the home-page check, so the video list that onLoadResource fills
        // is cleared on every navigation, including the home page.
        TabManager.reset()
        if("file:///android_asset/home.html" == url) return
        EventCenter.post(EventCode.PAGE_STARTED, url)
    }

    override fun onPageCommitVisible(url: String){
        webView.setPageVisible(true)
        EventCenter.post(EventCode.PAGE_VISIBLE)
    }

    override fun onReceivedTitle(title: String){
        // The home page shows an empty title. It is recognised by its title or by the URL of
        // either the group or the current view in multiList.
        if("browser://home" == title || "file:///android_asset/home.html" == webView.url || "file:///android_asset/home.html" == webView.multiList.getCurrentView()?.url){
            webView.title = ""
            return
        }
        // Titles starting with data: are dropped, so the previous title stays and no history is
        // written.
        if(title.startsWith("data:")) return
        webView.title = title
        // The updateHistory flag is passed to HistoryDao and then cleared, so a later title change
        // on the same page calls addHistory with false.
        if(!webView.isAd && webView.url != null && "file:///android_asset/home.html" != webView.url){
            HistoryDao.addHistory(title, webView.url!!, webView.updateHistory)
            webView.updateHistory = false
        }
        EventCenter.post(EventCode.TITLE_CHANGED, title)
    }

    override fun onUpdateVisitedHistory(url: String){
        // Syncs the URL from the history entry, marks the page finished and injects the scripts
        // again, as onPageFinished does.
        if(url != webView.url) webView.url = url
        webView.pageFinished = true
        webView.rawInjectScripts()
        EventCenter.post(EventCode.HISTORY_UPDATED)
    }

    override fun interceptRequest(url: String): WebResourceResponse? {
        // Only requests other than the page's own URL are checked, and nothing is blocked on pages
        // that WebViewGroup.isWhiteListed accepts. Returning null lets WebView fetch the resource
        // normally.
        if(url != webView.url && KTSettings.INSTANCE.adBlockEnabled && !WebViewGroup.isWhiteListed(webView.url)){
            if(url.contains("google")){
                Logger.debug("ad url=$url, isAd=${WebViewGroup.isAdUrl(url)}")
            }

            if(WebViewGroup.isAdUrl(url)){
                // AutoHideTask runs on the main handler, not on the thread that called this
                // method.
                App.mainHandler().post(AutoHideTask(this))
                // Blocked ads get an empty response
                val bais = ByteArrayInputStream("".toByteArray())
                return WebResourceResponse("text/plain", "UTF-8", bais)
            }
        }
        return null
    }

    /**
     * Returns true when the URL is handled outside this WebView. Returning false lets it load
     * here, after the group is marked hidden and unfinished and given the new URL.
     */
    override fun isUrlBlocked(url: String): Boolean {
        if("file:///android_asset/home.html" == url) return false
        if (url.startsWith("https://play.google.com/store/apps/")) {
            val appId = url.replace("https://play.google.com/store/apps/".toRegex(), "market://")
            try {
                val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appId))
                launchIntent.setPackage("com.android.vending")
                // If the store app can't be started, the exception is logged and the URL falls
                // through to the MIME checks below.
                webView.context.startActivity(launchIntent)
                val list = webView.multiList.getCurrentView()?.copyBackForwardList()
                val currentEntry = list?.currentItem
                // PLAY_STORE_FROM_HOME is posted only when the current view's history entry is the
                // home page.
                if (currentEntry != null && "file:///android_asset/home.html" == currentEntry.url) EventCenter.post(EventCode.PLAY_STORE_FROM_HOME)
                return true
            } catch (e: Exception) { Logger.error(e) }
        }
        var mimetype = MimeTypeUtils.getMimeType(url)
        // A type that can't be found becomes application/unknown. It matches none of the prefixes
        // below, so the URL loads in the WebView.
        if (mimetype.isEmpty()) mimetype = "application/unknown"
        // Video, audio, Ogg and APK URLs are downloaded instead of shown. The page is marked
        // visible again because no new page will commit to restore it.
        if(mimetype.startsWith("video/") || mimetype.startsWith("audio/") || mimetype.startsWith("application/ogg") || mimetype.startsWith("application/vnd.android.package-archive")){
            val activity = webView.context as Activity
            DownloadHelper.startDownload(activity, url, "", mimetype)
            webView.setPageVisible(true)
            EventCenter.post(EventCode.PAGE_VISIBLE)
            return true
        }
        // Cleared here and set back by onPageCommitVisible and onUpdateVisitedHistory once the new
        // page arrives.
        webView.setPageVisible(false)
        webView.pageFinished = false
        webView.url = url
        return false
    }

    override fun onShowFileChooser(callback: ValueCallback<*>, chooserParams: FileChooserParams) {
        var acceptType = "*/*"
        var multiple = false
        // Before Lollipop the chooser falls back to any type and a single file. Otherwise only the
        // first accepted type is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(chooserParams.acceptTypes.isNotEmpty())
                acceptType = chooserParams.acceptTypes[0]
            if (chooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                multiple = true
            }
        }

        val activity = webView.context as Activity
        val chooserCallback = FileChooserCallback(this, callback)
        val cameraPermission = Manifest.permission.CAMERA
        val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Gives [CAMERA, WRITE_EXTERNAL_STORAGE]: index 0 is the camera permission and index 1 is
        // storage.
        val permissions = Array(2) {it.run { if(0 == it) cameraPermission else storagePermission }}
        val grantedAction = FileChooserAction(chooserCallback, acceptType, multiple, activity)
        val deniedAction = ThunkCallback(chooserCallback)
        // When both permissions are already held the chooser opens at once. Otherwise
        // StoragePermissionAction receives the denied and granted actions for the request result.
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            grantedAction.invoke()
        } else {
            PermissionHelper.requestPermissions(activity, permissions,
                    StoragePermissionAction(
                            activity,
                            deniedAction,
                            grantedAction
                    )
            )
        }
    }

    override fun onCloseWindow() {
        // Marking the view as an ad stops onReceivedTitle from writing history for it. The clear
        // runs 300 ms later.
        webView.isAd = true
        // ClearHtmlRunnable is posted on the view itself, so it runs on the UI thread after the
        // delay.
        webView.postDelayed(ClearHtmlRunnable(this), 300)
        EventCenter.post(EventCode.CLOSE_WINDOW)
    }

    override fun onReceivedError() {
        // The error view shows until the page is loaded again.
        webView.setPageError(true)
        EventCenter.post(EventCode.ERROR)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // The callback is kept so onHideCustomView can drop it. The fullscreen view is shown in
        // customViewContainer above the page.
        webView.customViewCallback = callback
        webView.customViewContainer.addView(view)
        webView.customViewContainer.visibility = View.VISIBLE

        // The orientation listener runs only while the custom view is shown, and onHideCustomView
        // disables it again.
        webView.landLock = true
        webView.orientationListener.enable()
        val activity = webView.context as Activity
        // Each step here is undone in onHideCustomView.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onHideCustomView() {
        webView.customViewCallback = null
        webView.customViewContainer.removeAllViews()
        webView.customViewContainer.visibility = View.GONE

        webView.orientationListener.disable()
        val activity = webView.context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Only main-frame requests started by a user gesture are taken over here. Every other request,
     * and every request before Lollipop, returns false and loads in the current view.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(request != null && request.isForMainFrame && request.hasGesture()){
                // Open in a new web view while under the limit, otherwise load in the current one
                if(webView.multiList.getCurrentIndex() < 1){
                    val newPage = webView.createWebView()
                    newPage.loadUrl(request.url.toString())
                    webView.multiList.pushPage(newPage)
                }else{
                    Logger.log(webView.TAG, "exceed max multi webview count, load by self")

                    val url = request.url.toString()
                    if("file:///android_asset/home.html" == url) return false
                    if (url.startsWith("https://play.google.com/store/apps/")) {
                        val appId = url.replace("https://play.google.com/store/apps/".toRegex(), "market://")
                        try {
                            val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appId))
                            launchIntent.setPackage("com.android.vending")
                            webView.context.startActivity(launchIntent)
                            val list = webView.multiList.getCurrentView()?.copyBackForwardList()
                            val currentEntry = list?.currentItem
                            if (currentEntry != null && "file:///android_asset/home.html" == currentEntry.url) EventCenter.post(EventCode.PLAY_STORE_FROM_HOME)
                            return true
                        } catch (e: Exception) { Logger.error(e) }
                    }
                    var mimetype = MimeTypeUtils.getMimeType(url)
                    if (mimetype.isEmpty()) mimetype = "application/unknown"
                    if(mimetype.startsWith("video/") || mimetype.startsWith("audio/") || mimetype.startsWith("application/ogg") || mimetype.startsWith("application/vnd.android.package-archive")){
                        val activity = webView.context as Activity
                        DownloadHelper.startDownload(activity, url, "", mimetype)
                        webView.setPageVisible(true)
                        EventCenter.post(EventCode.PAGE_VISIBLE)
                        return true
                    }
                    webView.setPageVisible(false)
                    webView.pageFinished = false
                    webView.url = url
                    return false
                }
                // Returns true after a new view is pushed, so the current view does not load the
                // URL as well.
                return true
            }
        }
        return false
    }

    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message?) {
        // The new view is pushed onto multiList before the transport hands it to WebView.
        // sendToTarget comes last so WebView loads the popup into that view. A null message throws
        // here.
        val transport = resultMsg!!.obj as WebViewTransport
        val newWebview = webView.createWebView()
        webView.multiList.pushPage(newWebview)
        transport.webView = newWebview
        resultMsg.sendToTarget()
    }

    override fun onReceivedIcon(view: WebView) {
        webView.multiList.removePage(view as BrowserWebView)
        // The tab's address is the page shown again.
        webView.url = webView.multiList.getCurrentView()?.url ?: webView.url
    }

    override fun onLoadResource(url: String){
        // Collect URLs whose path ends with a known video extension
        val validName = listOf("mp4", "3gp", "3gpp", "m3u8", "webm", "mkv", "avi")
        try{
            val resource = URL(url)
            val path = resource.path
            for(name in validName)
                if(path.endsWith(name))
                    TabManager.addVideo(url)
        }catch (e: Exception){}
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val activity = webView.context as Activity
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        val permissions = arrayOf(permission)
        // The in-app dialog is shown only after the system location permission is held. While a
        // dialog is open, a new request shows nothing.
        val showPromptAction: () -> Unit = {
            if (this.dialog == null) {
                val promptDialog = ConfirmDialog(webView.context as Activity)
                promptDialog.message = AppResources.getString(R.string.str_web_geo_warning_body)

                promptDialog.setPositiveButton(AppResources.getString(R.string.str_global_allow))
                promptDialog.setCancelable(false)
                // The last argument is retain = false, so the answer covers this request only and
                // the page is asked again next time.
                promptDialog.positiveListener = { callback.invoke(origin, true, false); this.dialog = null }
                promptDialog.setNegativeButton(AppResources.getString(R.string.str_global_not_allow))
                promptDialog.negativeListener = { callback.invoke(origin, false, false); this.dialog = null }
                this.dialog = promptDialog
                this.dialog!!.show()
            }
        }
        val deniedAction = InvokeCallbackAction(callback, origin)
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            showPromptAction.invoke()
        } else {
            PermissionHelper.requestPermissions(activity, permissions,
                    StoragePermissionAction(
                            activity,
                            deniedAction,
                            showPromptAction
                    )
            )
        }
    }

    override fun onDownloadStart(url: String, ua: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        val activity = webView.context as Activity
        // The server's Content-Disposition and MIME type are passed to DownloadHelper. The page is
        // marked visible because nothing new will render.
        DownloadHelper.startDownload(activity, url, contentDisposition, mimeType)
        webView.setPageVisible(true)
        EventCenter.post(EventCode.PAGE_VISIBLE)
    }
}
