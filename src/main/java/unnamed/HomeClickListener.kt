package unnamed

import android.view.View
import android.widget.LinearLayout
import app.core.res.AppResources
import app.download2.HomeFragment
import com.app.video.browser.home.fragment.HomeInputCallback
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings

/**
 * Handles types 0 to 3 on a HomeFragment instance. Any other type throws.
 */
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
                // Leaves delete mode by collapsing the delete-all view and turning off the
                // adapter's delete mode.
                fragment.deleteAllView.animateToTargetWidth()
                fragment.adapter.setEditMode(false)
            }
            2 -> {
                // The settings popup (SettingsPopupWindow, a later part) is not in this build yet.
            }
            3 -> {
                val fragment = instance as HomeFragment
                val layout = fragment.findViewById(R.id.h2) as LinearLayout
                // Hides the guide layout and sets the first-show-guide flag before the tab popup
                // is built.
                layout.visibility = View.GONE
                KTSettings.INSTANCE.setFirstShowGuide(true)
                // The guide popup (TabPopupWindow with ShowGuidePopupRunnable, a later part) is not
                // in this build yet.
            }
            else -> throw NullPointerException()
        }
    }
}
