/*
 * Handles the add and confirm actions of the tab-editing screen, casting instance to
 * TabEditFragment, whose ViewPager R.id.na has page 0 for normal mode and page 1 for private mode.
 * Type 0 adds a tab up to a limit of 12. Type 1 either returns to page 0 when the private page has
 * no tabs, or selects the tab shown on the current page, sets private mode to match, posts event 7
 * and animates the screen out. Other types throw.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.App
import app.core.res.AppResources
import com.quamevel.peldenia.activity.KTActivityBase
import app.push.event.EventCenter
import app.event.EventCodes
import app.video.config.TabManager
import app.browser.tab.edit.TabEditFragment
import com.quamevel.video.browser.R

class TabClickListener(@JvmField val type: Int, @JvmField val instance: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val tabs = TabManager.getTabs()
                // The limit counts getTabs only; e.g. 11 tabs allow one more, while 12 show the
                // max-reached toast instead.
                if (tabs.size < 12) {
                    // The clicked view must be non-null and have a KTActivityBase context,
                    // otherwise the cast throws.
                    val activity = v!!.context as KTActivityBase
                    val viewPager =
                        (instance as TabEditFragment).findViewById(R.id.na) as ViewPager
                    // The second argument is true whenever the pager is on any page other than 0.
                    TabManager.addTab(activity, viewPager.currentItem != 0)
                    (instance as TabEditFragment).animateTabTransition(true)
                } else {
                    val string = AppResources.getString(R.string.str_tab_max_reached)
                    Toast.makeText(App.instance.getContext(), string, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val tabEditFragment = instance as TabEditFragment

                val viewPager = tabEditFragment.findViewById(R.id.na) as ViewPager
                // On the private page with no private tabs there is nothing to select, so the
                // pager is sent back to page 0 and the screen stays open.
                if (viewPager.currentItem == 1 && TabManager.getPrivateTabs().size == 0) {
                    val viewPager = tabEditFragment.findViewById(R.id.na) as ViewPager
                    viewPager.currentItem = 0
                } else if (tabEditFragment.tabAnimation?.hasEnded() == true) {
                    val viewPager = tabEditFragment.findViewById(R.id.na) as ViewPager
                    if (viewPager.currentItem == 0) {
                        TabManager.setPrivate(false)
                        val tabNormalView = tabEditFragment.tabNormalView
                        TabManager.selectTab(tabNormalView.position)
                    } else {
                        TabManager.setPrivate(true)
                        val tabPrivacyView = tabEditFragment.tabPrivacyView
                        TabManager.selectTab(tabPrivacyView.position)
                    }
                    // The switch code is recorded and event 7 is posted only after the tab is
                    // selected, so listeners see the new selection.
                    EventCodes.EventCode.switchTab()
                    EventCenter.post(7)
                    tabEditFragment.animateTabTransition(false)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
