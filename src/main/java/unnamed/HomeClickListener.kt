/*
 * Dispatches home-screen clicks by type, casting instance to HomeFragment each time. Type 0
 * animates the root view's drag view against a linear layout and a dimension resource, passing
 * HomeInputCallback. Type 1 leaves delete mode, and type 2 shows the settings popup. Type 3 hides
 * a layout, sets the first-show-guide setting and queues a tab guide popup on the activity's root
 * view, while other types throw.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.res.AppResources
import app.download2.HomeFragment
import com.app.video.browser.home.fragment.HomeInputCallback
import app.guide.SettingsPopupWindow
import app.guide.ShowGuidePopupRunnable
import app.guide.TabPopupWindow
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings

class HomeClickListener(@JvmField val type: Int, @JvmField val instance: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = instance as HomeFragment
                fragment.rootView.animateDragView(
                    fragment.findViewById(R.id.ci) as LinearLayout,
                    AppResources.getDimension(R.dimen.kn),
                    HomeInputCallback
                )
            }
            1 -> {
                val fragment = instance as HomeFragment
                // Only an expanded delete-all view is collapsed, leaving delete mode with the
                // adapter's delete mode turned off.
                if (fragment.deleteAllView.isExpanded()) {
                    fragment.deleteAllView.animateToTargetWidth()
                    fragment.adapter.setEditMode(false)
                }
            }
            2 -> {
                // The activity!! throws if the fragment has no activity when the click arrives.
                SettingsPopupWindow((instance as HomeFragment).activity!!).show()
            }
            3 -> {
                val fragment = instance as HomeFragment
                val layout = fragment.findViewById(R.id.h2) as LinearLayout
                layout.visibility = View.GONE
                // The setting is written before the popup is built, so it is stored even when the
                // popup never appears.
                KTSettings.INSTANCE.setFirstShowGuide(true)
                val popupWindow = TabPopupWindow(fragment.activity!!)
                // Nothing is queued when the newly built popup already reports dismissing.
                if (!popupWindow.dismissing) {
                    var rootView: ViewGroup? = null
                    val activity = popupWindow.activity
                    // Without an activity or a window there is no root view, and the popup is
                    // silently dropped.
                    if (activity != null && activity.window != null) {
                        rootView = activity.window.decorView.rootView as ViewGroup
                    }
                    if (rootView != null) {
                        // View.post runs the runnable on a later turn of the main message loop,
                        // after this click handler has returned.
                        rootView.post(
                            ShowGuidePopupRunnable(
                                rootView,
                                popupWindow
                            )
                        )
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
