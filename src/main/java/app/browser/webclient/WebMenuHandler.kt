/*
 * Builds and shows a web page's long-press menu when a message arrives. It works out the link and
 * image URLs from the message data, the anchor WebViewGroup's last touch and the current WebView's
 * hit-test result. It then fills the menu with image entries, link entries or both, sends taps to
 * WebMenuClickAction, and places the popup at the last touch point, raised if needed so it ends
 * above the bottom of the screen.
 */
package app.browser.webclient

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.widget.ListView
import app.browser.web.menu.ItemClickForwarder
import app.browser.web.menu.MenuPopupWindow
import app.App
import app.core.res.AppResources
import app.util.CommonHelpers
import com.quamevel.video.browser.R

@SuppressLint("HandlerLeak")
class WebMenuHandler(val anchor: WebViewGroup) : Handler() {

    override fun handleMessage(msg: Message) {
        if (msg.data == null) return

        // The link comes from the "url" key, and otherwise from the current WebView's hit-test
        // extra.
        var url: String? = msg.data.getString("url")
        if (url == null) {
            url = anchor.multiList.getCurrentView()?.hitTestResult?.extra
        }
        // The image source is chosen in this order: the last touched image URL when non-empty,
        // then the message's "src", then the hit-test extra.
        var src: String? = anchor.lastTouchImageUrl
        if (src == null || src.length <= 0) {
            src = msg.data.getString("src")
            if (src == null) {
                src = anchor.multiList.getCurrentView()?.hitTestResult?.extra
            }
        } else {
            src = anchor.lastTouchImageUrl
        }
        val items = ArrayList<String>()
        // Both checks can pass, which gives five entries. If neither passes, the popup is still
        // shown with no entries.
        if (WebViewGroup.isLinkOrImageTouch(anchor)) {
            items.add(AppResources.resources.getString(R.string.str_web_save_image))
            items.add(AppResources.resources.getString(R.string.str_web_share_image))
        }
        if (WebViewGroup.isWtaiLink(anchor)) {
            // 保存并分享链接
            items.add(AppResources.resources.getString(R.string.str_web_open_with_new_tab))
            items.add(AppResources.resources.getString(R.string.str_web_copy_link))
            items.add(AppResources.resources.getString(R.string.str_web_share_link))
        }
        val context = anchor.context

        val popupWindow = MenuPopupWindow(context)
        val anchorX = anchor.lastTouchX
        var anchorY = anchor.lastTouchY

        val onItemClick = WebMenuClickAction(items, src, url, this)

        // The popup's list is replaced in place and its adapter notified, so the ListView shows
        // the new entries.
        popupWindow.items.clear()
        popupWindow.items.addAll(items)
        popupWindow.adapter.notifyDataSetChanged()
        val listView = popupWindow.contentView as ListView
        listView.onItemClickListener = ItemClickForwarder(popupWindow, onItemClick)

        // The estimated height of the menu is one dimension plus 1 per row. For example, 3 rows at
        // 48 give 147.
        val rowHeight = items.size * (AppResources.resources.getDimension(R.dimen.lz) + 1)
        val displayMetrics = CommonHelpers.displayMetricsOf(App.instance)

        // For example, on a screen 1920 high with a touch at y 1850 and a height of 147, anchorY
        // becomes 1773. toInt drops any fraction.
        if (anchorY + rowHeight > displayMetrics.heightPixels) {
            anchorY = (displayMetrics.heightPixels - rowHeight).toInt()
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorX, anchorY)
    }


}
