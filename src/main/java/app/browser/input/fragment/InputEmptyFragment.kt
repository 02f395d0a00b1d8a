/*
 * Shows the empty-query input screen: a suggestion flow, a foldable recent-input flow and a
 * clipboard row. Header callbacks go to UnfoldRecentAction and DeleteAllAction, which reach back
 * into this fragment's views. The adapter's unfolded flag is shared state: back handling reads it,
 * and the confirm action clears it before clicking h3. Events refresh the history, and hiding the
 * fragment rechecks the clipboard.
 */
package app.browser.input.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevel.peldenia.bean.KTEventInfo
import com.quamevel.peldenia.view.KTViewFlowLayout
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings
import com.quamevel.video.browser.global.view.KTViewDeleteAll
import app.App
import app.screen.http.HttpClient
import app.core.ui.fragment.BaseFragment
import app.event.EventCodes.EventCode
import app.search.adapter.InputAdapter
import app.search.adapter.SuggestionAdapter
import unnamed.ClipboardClickListener

class InputEmptyFragment: BaseFragment() {
    override fun onBackPressed(): Boolean {
        // Back is consumed only while the history is unfolded, and the h3 click listener runs
        // first; when folded, the press passes on.
        val isUnfolded = (requireView().findViewById<KTViewFlowLayout>(R.id.cp).adapter as InputAdapter).unfolded
        if (isUnfolded) {
            requireView().findViewById<LinearLayout>(R.id.h3).performClick()
        }
        return isUnfolded
    }

    override fun getFragmentName(): String {
        return "KTFragmentInputEmpty"
    }

    override fun getLayoutId(): Int {
        return R.layout.an
    }

    override fun onViewCreated(view: View) {
        val headLayout = requireView().findViewById<KTViewDeleteAll>(R.id.bb)
        headLayout.onUnFoldListener = UnfoldRecentAction(this)
        headLayout.onDeleteListener = DeleteAllAction(this)
        val clipboardLayout = requireView().findViewById<LinearLayout>(R.id.h3)
        // The same listener type serves h3, cq and jp, told apart by the first argument 0, 1 or 2.
        clipboardLayout.setOnClickListener(ClipboardClickListener(0, this))

        val mFlowSuggestion = requireView().findViewById<KTViewFlowLayout>(R.id.co)
        mFlowSuggestion.adapter = SuggestionAdapter()

        val mFlowHistory = requireView().findViewById<KTViewFlowLayout>(R.id.cp)
        mFlowHistory.adapter = InputAdapter()

        // Called with false so the clipboard check also runs once at creation.
        onVisibilityChanged(false)

        requireView().findViewById<FrameLayout>(R.id.cq).setOnClickListener(ClipboardClickListener(1, this))
        requireView().findViewById<TextView>(R.id.jp).setOnClickListener(ClipboardClickListener(2, this))
    }

    override fun onEvent(eventInfo: KTEventInfo) {
        val code = eventInfo.code
        // Only search, cleared and refresh events go on to the refresh, and it is skipped while
        // isReady is false.
        if (code != EventCode.onSearch() && code != EventCode.onCleared() && code != EventCode.onRefresh()) return
        if (isReady) {
            (requireView().findViewById<KTViewFlowLayout>(R.id.cp).adapter as InputAdapter).refresh(
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        HttpClient.instance.cancel("input_trends")
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (!isVisible) {
            requireView().findViewById<LinearLayout>(R.id.gm).visibility = View.GONE

            // Offer the clipboard text only when it changed since it was last shown
            val manager = App.instance.appContext
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData? = manager.primaryClip
            // Elvis binds tighter than >, so a null clip counts as zero items and yields an empty
            // string.
            var copy = if (clip?.itemCount ?: 0 > 0) {
                clip?.getItemAt(0)?.text?.toString() ?: ""
            } else ""
            // Example: copying abc shows the row and stores abc; the next hide with abc still
            // copied leaves the row gone until the text changes.
            if (copy.isNotEmpty() && copy != KTSettings.INSTANCE.lastClipboardText) {
                requireView().findViewById<LinearLayout>(R.id.gm).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.jp).text = copy
                KTSettings.INSTANCE.lastClipboardText = copy
            }
        }
    }
}
