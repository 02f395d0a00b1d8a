/*
 * Shows DLNA devices as a list of single text rows, each showing a device's friendly name, with
 * taps handled by DeviceClickListener. Rows come from a supplier that reads the owning fragment's
 * device list.
 */
package app.dlna.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevel.video.browser.R
import peldenia.view.list.adapter.BaseRecyclerAdapter
import peldenia.view.list.holder.BaseViewHolder
import org.cybergarage.upnp.Device

class DeviceAdapter (val fragment: DlnaSearchFragment) : BaseRecyclerAdapter<RecyclerView.ViewHolder, Device>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts need holders made by onCreateViewHolder below, whose root view is itself the
        // TextView.
        val viewHolder = holder as BaseViewHolder
        val device = viewHolder.getItem() as Device
        val textView = viewHolder.itemView as TextView

        textView.text = device.friendlyName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.b7, parent, false)

        val holder = BaseViewHolder(view)
        holder.itemView.setOnClickListener(DeviceClickListener(holder, this))
        return holder
    }

    override fun getDataSource(): () -> ArrayList<Device> = DeviceListSupplier(this)
}
