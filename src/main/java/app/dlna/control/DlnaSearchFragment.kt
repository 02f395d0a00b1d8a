/*
 * Screen that shows the Wi-Fi state and the DLNA devices found so far. While its view exists, it
 * listens for network state broadcasts and gets device updates through a DeviceListener set on
 * DlnaContainer. updateWifiStatus and updateDeviceLabel redraw their labels from the current state
 * and need the view to exist.
 */
package app.dlna.control

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.App
import app.dlna.DlnaContainer
import app.core.ui.fragment.BaseFragment
import app.core.res.AppResources
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R
import peldenia.view.list.adapter.LoadTask
import org.cybergarage.upnp.Device

class DlnaSearchFragment : BaseFragment() {
    private val deviceAdapter = DeviceAdapter(this)
    /**
     * Taken once from the container when the fragment is built. The adapter reads this same list
     * through DeviceListSupplier.
     */
    val devices: List<Device> = DlnaContainer.getInstance().devices
    private val wifiStateReceiver = NetworkReceiver(this)
    private val wifiManager = App.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val labelUpdater = SearchingLabelTask(this)
    var searchingFrame = 0

    override fun getLayoutId() = R.layout.ae

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun getLogTag(): String {
        return "KTFragmentDLNASearch"
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View) {
        // Registered here and unregistered in onDestroyView(). The two calls must stay paired.
        context!!.registerReceiver(wifiStateReceiver, IntentFilter().apply {
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })

        view.findViewById<KTViewRecycler>(R.id.nd)!!.setAdapter(deviceAdapter)
        // Set here and cleared in onDestroyView(), so the container does not keep calling this fragment after
        // it is gone.
        DlnaContainer.getInstance().deviceListener = DeviceListener(this)
        updateWifiStatus()
        updateDeviceLabel()

        view!!.findViewById<Button>(R.id.`as`)!!.setOnClickListener(WifiSettingsListener(this))
    }

    fun updateWifiStatus() {
        // Checks only that Wi-Fi is switched on, not that it is connected. When it is on, the
        // network name is shown and the button is hidden; otherwise the not-connected text and the
        // button are shown.
        if (wifiManager.isWifiEnabled) {
            view!!.findViewById<TextView>(R.id.jz)!!.text =
                AppResources.formatString(R.string.str_dlna_wifi_status,
                wifiManager.connectionInfo.ssid)
            view!!.findViewById<Button>(R.id.`as`)!!.visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.jz)!!.text =
                AppResources.getString(R.string.str_dlna_wifi_not_connect)
            view!!.findViewById<Button>(R.id.`as`)!!.visibility = View.VISIBLE
        }
    }

    fun updateDeviceLabel() {
        // With no devices, the SearchingLabelTask is posted to the label. Once there are devices,
        // the task is cancelled and the count is shown, so 3 devices give the found text with 3.
        if (devices.isEmpty()) {
            view!!.findViewById<TextView>(R.id.jx)!!.post(labelUpdater)
        } else {
            view!!.findViewById<TextView>(R.id.jx)!!.handler?.removeCallbacks(labelUpdater)
            view!!.findViewById<TextView>(R.id.jx)!!.text =
                AppResources.formatString(R.string.str_dlna_device_found, devices.size)
            // The flag is set before the task is queued, so calls made while a load runs start no
            // second load.
            if (!deviceAdapter.loading) {
                deviceAdapter.loading = true
                App.executor().execute(LoadTask(deviceAdapter))
            }
        }
    }

    override fun onDestroyView() {
        // Cleanup runs before super.onDestroyView().
        context!!.unregisterReceiver(wifiStateReceiver)
        DlnaContainer.getInstance().deviceListener = null
        super.onDestroyView()
    }
}
