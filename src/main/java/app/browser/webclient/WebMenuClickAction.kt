/*
 * Runs the action for a tapped entry of a web page's long-press menu. The entry is identified by
 * comparing its text with the menu resource strings, so items must hold exactly those strings, and
 * text that matches none does nothing. As WebMenuHandler builds it, url receives the image source
 * and linkUrl the link. Every branch uses the handler's anchor WebViewGroup for its context, title
 * or page URL.
 */
package app.browser.webclient

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.App
import app.core.res.AppResources
import app.core.res.BitmapDecoder
import app.download.DownloadHelper
import com.quamevel.peldenia.activity.KTActivityBase
import app.util.CommonHelpers
import app.video.config.TabManager
import com.quamevel.video.browser.R

class WebMenuClickAction(private val items: ArrayList<String>,
                         private val url: String?,
                         private val linkUrl: String?,
                         private val handler: WebMenuHandler
                         ) : Function2<View, Int, Unit> {

    override fun invoke(view: View, position: Int) {
        // position indexes items directly and must be within its size.
        val item = items[position]
        if (item == AppResources.resources.getString(R.string.str_web_save_image)) {
            if (url != null) {
                // The anchor's context must be an Activity, or the cast throws. The page URL, or
                // an empty string when it has none, is passed along with the image source.
                val activity = handler.anchor.context as Activity
                DownloadHelper.INSTANCE.startDownload(activity, url, "", "", handler.anchor.url ?: "", 0)
            }
        } else if (item == AppResources.resources.getString(R.string.str_web_share_image)) {
            if (url != null) {
                val context = handler.anchor.context
                val intent = Intent(Intent.ACTION_SEND)
                // The image is shared as its URL in plain text, not as image data, and with an
                // empty subject.
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                context.startActivity(intent)
            }
        } else if (item == AppResources.resources.getString(R.string.str_web_open_with_new_tab)) {
            if (linkUrl != null) {
                val webView = TabManager.instance.currentTab().webViewGroup.multiList.getCurrentView()
                if (webView != null) {
                    // The snapshot is half the view's size in each dimension: a 1080×1920 view
                    // gives a 540×960 RGB_565 bitmap. With no current WebView, the whole branch is
                    // skipped.
                    val bitmap = BitmapDecoder.decode(webView, Bitmap.Config.RGB_565, webView.width / 2, webView.height / 2)
                    TabManager.instance.setSnapshot(bitmap)
                    val activity = handler.anchor.context as KTActivityBase
                    val framemEntity = TabManager.instance.newFragment()
                    // commitNow applies the hide synchronously, so it has finished before openTab
                    // runs.
                    activity.supportFragmentManager.beginTransaction().hide(framemEntity).commitNow()
                    TabManager.instance.openTab(activity, TabManager.instance.containerId(), linkUrl)
                }
            }
        } else if (item == AppResources.resources.getString(R.string.str_web_copy_link)) {
            val clipboard = handler.anchor.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", linkUrl)
            clipboard.setPrimaryClip(clip)
            // The confirmation toast is shown with the application instance as its context.
            CommonHelpers.showToast(App.instance, AppResources.resources.getString(R.string.str_global_done), Toast.LENGTH_SHORT)
        } else if (item == AppResources.resources.getString(R.string.str_web_share_link)) {
            val context = handler.anchor.context
            // A missing page title or link falls back to an empty string, so the share intent
            // always carries both extras.
            val subject = handler.anchor.title ?: ""
            val text = linkUrl ?: ""
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            context.startActivity(intent)
        }
    }
}
