/*
 * Copies the bound download's URL to the system clipboard as plain text when the view is tapped,
 * then shows a short toast with the shared done string.
 */
package app.download2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.video.browser.R
import app.util.CommonHelpers
import app.App
import app.core.res.AppResources

class CopyDownloadUrlClick(
    private val host: InfoClickListener,
    private val download: KTDownloadBean,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The host's fragment must be attached when the tap arrives, because its context is
        // force-unwrapped to reach the clipboard service; the toast uses the application context
        // instead.
        val clipboardManager =
            host.fragment.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", download.url)
        clipboardManager.setPrimaryClip(clipData)
        val s = AppResources.get(R.string.str_global_done)
        CommonHelpers.showToast(App.context, s, Toast.LENGTH_SHORT)
    }
}
