/*
 * Unfolds the recent-input flow when the header's unfold listener fires, setting the adapter flag
 * and requesting a new layout so the flow layout measures again.
 */
package app.browser.input.fragment

import com.quamevel.peldenia.view.KTViewFlowLayout
import com.quamevel.video.browser.R
import app.search.adapter.InputAdapter

class UnfoldRecentAction(val fragment: InputEmptyFragment) : (() -> Unit) {
    override fun invoke() {
        val mFlowHistory = fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cp)
        val adapter = mFlowHistory.adapter as InputAdapter
        adapter.unfolded = true
        fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cp).requestLayout()
    }
}
