/*
 * Runs one of two navigation bar actions on a HistoryFragment, picked by the action code and
 * invoked with a view that is not used. Both actions work on the fragment's historyState, which
 * holds the selectMode flag, a checkedStates map keyed by row index, and the items list. Action 0
 * flips a select-all toggle held as the activated state of the bar's left view and copies that
 * state into every row's check. Action 1 either tears select mode down or enters it by
 * long-pressing the first visible row. Views are looked up again through requireView each time, so
 * the fragment's view must exist when this runs.
 */
package unnamed

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.res.AppResources
import peldenia.view.SelectableView
import app.history.ui.HistoryFragment
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R
import kotlin.jvm.internal.Lambda

/**
 * Navigation bar actions of the history list.
 * Action 0 toggles the checked state of all entries, action 1 leaves or enters select mode.
 */
class VideoListFragmentAction(
    @JvmField val action: Int,
    @JvmField val fragment: Any
) : Lambda<Unit>(1),
    (View) -> Unit {
    override fun invoke(it: View) {
        // Codes other than 0 and 1 throw NullPointerException.
        when (action) {
            0 -> {
                val state = (fragment as HistoryFragment).historyState
                // Outside select mode the toggle does nothing.
                if (state.selectMode) {
                    val leftView = fragment.requireView().findViewById<KTViewNavigation>(R.id.hm).getLeftView()
                    val shownLeftView = fragment.requireView()
                        .findViewById<KTViewNavigation>(R.id.hm).getLeftView()
                    // Both lookups return the same left view, so its activated state is inverted:
                    // inactive becomes active, meaning every row is checked.
                    leftView.setActivated(!shownLeftView.isActivated)
                    // Indices from 0 to the item count minus one get the new state, so 4 items
                    // write keys 0 to 3, and a null list writes nothing. refresh(false) then
                    // redraws the rows.
                    for (i in 0 until ((fragment as HistoryFragment).historyState.items?.size ?: 0)) {
                        (fragment as HistoryFragment).historyState.checkedStates.put(
                            i,
                            fragment.requireView().findViewById<KTViewNavigation>(R.id.hm).getLeftView().isActivated
                        )
                    }
                    (fragment as HistoryFragment).historyState.refresh(false)
                }
            }

            1
                -> {
                val state = (fragment as HistoryFragment).historyState
                if (state.selectMode) {
                    // Leaving select mode resets the bar. The left view is deactivated, the right
                    // icon becomes delete, the left icon is removed, gx is hidden with an
                    // animation, and the list padding is zeroed. Checks are cleared before
                    // select mode is turned off.
                    fragment.requireView().findViewById<KTViewNavigation>(R.id.hm).getLeftView().isActivated=(false)
                    fragment.requireView().findViewById<KTViewNavigation>(R.id.hm)?.setRightDrawable(AppResources.getDrawable(R.drawable.ic_global_delete))
                    fragment.requireView().findViewById<KTViewNavigation>(R.id.hm)?.setLeftDrawable(null)
                    fragment.requireView().findViewById<LinearLayout>(R.id.gx).visibility=(View.GONE)
                    fragment.requireView().findViewById<LinearLayout>(R.id.gx)
                        .startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.b))
                    fragment.requireView().findViewById<KTViewRecycler>(R.id.i6).setPaddingRelative(0, 0, 0, 0)
                    (fragment as HistoryFragment).historyState.checkedStates.clear()
                    (fragment as HistoryFragment).historyState.selectMode = false
                } else {
                    // Enter select mode by long-pressing a visible row, starting with nothing checked
                    val recycler =
                        fragment.requireView().findViewById<KTViewRecycler>(R.id.i6)
                    // If no holder is bound at the first visible position, for example when the
                    // list is empty, this branch does nothing.
                    val holder =
                        recycler.findViewHolderForAdapterPosition(
                            (fragment.requireView()
                                .findViewById<KTViewRecycler>(R.id.i6).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        )
                    if (holder != null) {
                        val itemView = holder.itemView
                        if (itemView != null) {
                            // The long click runs the row's own long-click handling. Checks are
                            // cleared only after that, so the pressed row ends up unchecked before
                            // the selection listener, if one is set, is called.
                            itemView.performLongClick()
                            (fragment as HistoryFragment).historyState.checkedStates.clear()
                            (itemView as SelectableView).setChecked(false)
                            (fragment as HistoryFragment).historyState.selectionListener()?.invoke()
                        }
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
