/*
 * Syncs the download toolbar with the owner's checked rows. It finds the DownloadRootFragment
 * view, first by the activity's "settings" tag and otherwise among the home fragment's children,
 * then sets the select-all state and the three buttons.
 */
package app.download.list

import android.widget.TextView
import app.download2.DownloadRootFragment
import app.video.config.TabManager as KTTab
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.KTActivityMain
import com.quamevel.video.browser.R

class ToolbarUpdater(val owner: DownloadListAdapter) : () -> Unit {

    override fun invoke() {
        val rootView = owner.recyclerView?.let {
            // Assumes the list's context is KTActivityMain; any other context throws here.
            val fm = (it.context as KTActivityMain).supportFragmentManager
            val fragment = fm.findFragmentByTag("settings")
            if (fragment is DownloadRootFragment) {
                fragment.view
            } else {
                KTTab.tabFragment?.homeFragment?.childFragmentManager
                    ?.fragments?.firstOrNull { f -> f is DownloadRootFragment }
                    ?.view
            }
        }

        val nav = rootView?.findViewById<KTViewNavigation>(R.id.hm)
        val renameBtn = rootView?.findViewById<TextView>(R.id.kc)
        val deleteBtn = rootView?.findViewById<TextView>(R.id.k2)
        val infoBtn = rootView?.findViewById<TextView>(R.id.k4)

        // Missing map entries count as unchecked, and all() over an empty range is true, so
        // select-all shows as active when there are no items.
        nav?.getLeftView()?.isActivated = (0 until (owner.items?.size ?: 0)).all { owner.checkedStates[it] == true }
        // Rename and info need exactly one checked item; delete below needs at least one.
        renameBtn?.isEnabled = owner.getCheckedCount() == 1
        infoBtn?.isEnabled = owner.getCheckedCount() == 1
        deleteBtn?.isEnabled = owner.getCheckedCount() > 0
    }
}
