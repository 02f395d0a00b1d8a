package app.browser.webclient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.core.res.AppResources
import app.push.popup.ConfirmDialog
import com.quamevel.video.browser.R

/**
 * The app's WebView: it hands its client, chrome, download and window
 * focus events to [eventHandler] through the clients it registers, runs scripts with the JsBridge
 * interface, keeps whether its page failed, the SSL errors waiting for the user's answer and that
 * answer, and whether it is paused.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserWebView(context: Context) : WebView(context) {
    @JvmField var eventHandler: WebViewEventHandler? = null

    /** Set when the page failed to load, cleared when a page starts. */
    @JvmField var hasError = false
    val hasSslError: Boolean get() = hasError

    @JvmField val pendingHandlers = ArrayList<SslErrorHandler>()
    @JvmField val promptState = 0
    @JvmField val promptedState = 1
    @JvmField val proceedState = 2
    @JvmField val cancelState = 3
    /** Whether SSL errors still ask the user, wait for the answer, proceed or cancel. */
    @JvmField var state = promptState

    @JvmField var paused = false
    @JvmField var touchStrategy: Any? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setSupportMultipleWindows(true)
        webViewClient = WebViewClientImpl(this, context)
        webChromeClient = WebChromeClientImpl(this)
        setDownloadListener(DownloadListenerImpl(this))
        addJavascriptInterface(JsBridge(), "KTJsInterface")
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        eventHandler?.onWindowFocus(hasWindowFocus)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    /** Asks whether to leave for the app that opens [uri], when one does. */
    fun openExternal(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val apps = context.packageManager.queryIntentActivities(intent, 0)
        if (apps.isEmpty() || context !is Activity) return
        val dialog = ConfirmDialog(context as Activity)
        dialog.message = AppResources.getString(R.string.str_web_open_external)
        dialog.positiveAction = StartActivityAction(dialog, apps, intent)
        dialog.negativeAction = DialogDismissFilter.instance
        dialog.show()
    }
}
