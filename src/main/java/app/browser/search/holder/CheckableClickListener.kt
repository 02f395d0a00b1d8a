/*
 * Flips the checked state of the row's SelectableView on each click, so two clicks restore it.
 */
package app.browser.search.holder

import android.view.View
import peldenia.view.SelectableView

class CheckableClickListener(private val holder: SearchEngineTextHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        (holder.selectableView as SelectableView).let { it.checked = !it.checked }
    }
}
