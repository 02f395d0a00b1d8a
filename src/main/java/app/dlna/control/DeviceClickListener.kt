/*
 * Handles a tap on a device row by storing that row's device as the selected device in
 * DlnaContainer, then adding a DlnaControlFragment on top with custom animations.
 */
package app.dlna.control

import android.view.View
import app.dlna.DlnaContainer
import com.quamevel.dlna.ui.KTActivityDLNA
import com.quamevel.video.browser.R
import peldenia.view.list.holder.BaseViewHolder
import org.cybergarage.upnp.Device

class DeviceClickListener(
    private val holder: BaseViewHolder,
    private val adapter: DeviceAdapter,
    ): View.OnClickListener{

    override fun onClick(view: View?) {
        val context = adapter.fragment.activity
        // The host activity must be a KTActivityDLNA. The cast fails otherwise, and also when the
        // fragment is detached and activity is null.
        val activityDLNA = context as KTActivityDLNA
        val device = holder.getItem() as Device
        DlnaContainer.getInstance().selectedDevice = device
        val transaction = activityDLNA.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.e, R.anim.f, R.anim.d, R.anim.g)
        transaction.add(R.id.cf, DlnaControlFragment(), null).commitAllowingStateLoss()
    }
}
