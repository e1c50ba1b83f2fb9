/*
 * Shows a list of OfflineItemData rows in a RecyclerView, choosing one of two data-binding layouts
 * per row. getItemViewType returns the layout id itself, onCreateViewHolder inflates that id, and
 * onBindViewHolder fills whichever binding type it receives. setItems replaces the contents and
 * redraws the whole list.
 */
package hik.business.yyrj.offlinethermal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.repository.OfflineItemData
import hik.business.yyrj.offlinethermal.binding.ThermalListBaseBinding
import hik.business.yyrj.offlinethermal.binding.TwoLineBaseBinding
import hik.business.yyrj.offlinethermal.viewholder.BindingViewHolder

class TemperatureListAdapter(
    dataList: MutableList<OfflineItemData> = mutableListOf(),
) : RecyclerView.Adapter<BindingViewHolder<OfflineItemData>>() {

    /**
     * This is the same list object passed to the constructor, so setItems changes the caller's
     * list in place.
     */
    private val mList = dataList

    override fun onBindViewHolder(holder: BindingViewHolder<OfflineItemData>, position: Int) {
        holder.binding.run {
            (this as? TwoLineBaseBinding)?.apply {
                firstText.text = mList[position].name
                secondText.text = mList[position].value
            }

            (this as? ThermalListBaseBinding)?.apply {
                seventhLabel.text = mList[position].name
                // Thermal rows need at least three entries in valueList; fewer throws
                // IndexOutOfBoundsException.
                fourthLabel.text = mList[position].valueList[0]
                sixthLabel.text = mList[position].valueList[1]
                secondLabel.text = mList[position].valueList[2]
            }

        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<OfflineItemData> {
        // viewType is the layout id of the item
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    fun setItems(dataList: List<OfflineItemData>) {
        mList.clear()
        mList.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun getItemViewType(position: Int): Int {
        // Example: type 0 gives twoLineItem, filled with name and value; type 1 or any other value
        // gives thermalListItem, filled with name and three values.
        return if (mList[position].type == 0) LayoutIds.twoLineItem else LayoutIds.thermalListItem
    }

}
