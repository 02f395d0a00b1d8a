/*
 * Handles clicks on the empty-state views of the input screen, choosing by type and casting
 * instance to InputEmptyFragment. Type 0 leaves delete mode, type 1 copies the text of the R.id.jp
 * view into the input field found from the clicked view's root, and type 2 opens that same text
 * through TabManager.openUrl. Any other type throws a NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.search.adapter.InputAdapter
import app.browser.input.fragment.InputEmptyFragment
import app.video.config.TabManager
import com.quamevel.peldenia.view.KTViewFlowLayout
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.view.KTViewDeleteAll

class ClipboardClickListener(@JvmField val type: Int, @JvmField val instance: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = instance as InputEmptyFragment
                val deleteView = fragment.findViewById(R.id.bb) as KTViewDeleteAll
                // Only an expanded delete view is collapsed, so clicks while it is collapsed have
                // no effect.
                if (deleteView.isExpanded()) {
                    deleteView.animateToTargetWidth()
                    val adapter = (fragment.findViewById(R.id.cp) as KTViewFlowLayout).adapter
                    (adapter as InputAdapter).deleteMode = false
                    (fragment.findViewById(R.id.cp) as KTViewFlowLayout).requestLayout()
                }
            }
            1 -> {
                // walk up to the topmost view to reach the input field
                var view = v
                while (view?.parent != null && view.parent is View) {
                    view = view.parent as View
                }
                val input = view?.findViewById<EditText>(R.id.br)
                // If no view with that id exists under the root, the click is ignored.
                if (input != null) {
                    input.setText(((instance as InputEmptyFragment).findViewById(R.id.jp) as TextView).text)
                }
            }
            2 -> {
                TabManager.openUrl(((instance as InputEmptyFragment).findViewById(R.id.jp) as TextView).text.toString())
            }
            else -> throw NullPointerException()
        }
    }
}
