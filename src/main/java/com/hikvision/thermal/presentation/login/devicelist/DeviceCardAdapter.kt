/*
 * RecyclerView adapter that shows searched devices as cards with name, type, icon and login status
 * text. Replacing devices redraws the whole list, each holder remembers the item it last bound,
 * and a tap passes that item to onCardClickListener.
 */
package com.hikvision.thermal.presentation.login.devicelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hikvision.thermal.R
import com.hikvision.thermal.presentation.searchandlogin.SearchedDeviceItem

import hik.common.yyrj.businesscommon.login.SadpDeviceStatus

import kotlinx.android.synthetic.main.card_view_device_item.view.*

class DeviceCardAdapter(
    private val selectable: Boolean,
    val onCardClickListener: (SearchedDeviceItem) -> Unit
) :
    RecyclerView.Adapter<DeviceCardAdapter.DeviceViewHolder>() {


    // Assign a new list rather than changing this one: only the setter triggers a refresh, and
    // in-place edits are not shown until another notify call.
    var devices: MutableList<SearchedDeviceItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(
            R.layout.card_view_device_item,
            parent,
            false
        )
        return DeviceViewHolder(
            item
        )
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind; later binds overwrite it as the holder is recycled, so a
         * click reports the row currently shown.
         */
        private var device: SearchedDeviceItem? = null

        init {
            itemView.setOnClickListener {
                // Guards taps that arrive before any bind.
                if (device != null) {
                    onCardClickListener(device!!)
                }
            }

        }

        fun bind(model: SearchedDeviceItem) {
            device = model
            itemView.run {
                // Fall back to the short serial number when the device has no name
                deviceName.text = if (model.deviceName.isEmpty()) {
                    model.shortSerialNo
                } else {
                    model.deviceName
                }
                deviceType.text = model.sadpDevice.deviceTypeAlias
                // Maps each known status to its string; any other status leaves the text as it was
                // after the previous bind.
                when (model.sadpDevice.sadpDeviceStatus) {
                    SadpDeviceStatus.NotActive ->
                        status.text = context.getString(R.string.Inactive)
                    SadpDeviceStatus.ActiveButNotLogOn ->
                        status.text = context.getString(R.string.NotLoggedIn)
                    SadpDeviceStatus.LoggedOn -> {
                        status.text = context.getString(R.string.IsAlreadyLogin)
                    }
                    else -> {

                    }
                }
                // Every card uses the same icon, whatever the device type.
                icon.setImageResource(R.drawable.deviceicon)
            }
        }


    }
}
