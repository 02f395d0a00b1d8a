/*
 * Handles clicks on a history row, casting holder to HistoryViewHolder. Action 0 opens the entry
 * in a tab, and action 1 writes its URL into the input field found under the root of the clicked
 * view. Other actions throw a NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.EditText
import app.history.HistoryViewHolder
import app.video.config.TabManager
import com.quamevel.video.browser.R

class UrlClickListener(@JvmField val action: Int, @JvmField val holder: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val viewHolder = holder as HistoryViewHolder
                val item = viewHolder.history
                // An entry with an empty URL is opened by its title instead, so TabManager
                // receives the title text.
                if (item.url.isEmpty()) {
                    TabManager.openUrl(item.title)
                } else {
                    TabManager.openUrl(item.url)
                }
            }
            1 -> {
                // walk up to the topmost view to reach the input field
                var view = v
                while (view?.parent != null && view.parent is View) {
                    view = view.parent as View
                }
                val input = view?.findViewById<EditText>(R.id.br)
                // When no input field is found under the root, the click has no effect.
                input?.setText((holder as HistoryViewHolder).history.url)
            }
            else -> throw NullPointerException()
        }
    }
}
