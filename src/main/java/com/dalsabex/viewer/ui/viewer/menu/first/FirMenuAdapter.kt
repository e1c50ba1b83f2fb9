/*
 * Shows a list of FirMenuBean items as icon-and-text cells and reports taps through clickListener,
 * passing the tapped view and its position. setItems replaces the public items list and redraws
 * everything. Callers that change items or their selected flags directly must call
 * notifyDataSetChanged themselves, as FirMenuView does.
 */
package com.dalsabex.viewer.ui.viewer.menu.first

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.databinding.ImageTextItemBinding

/**
 * 第一级菜单适配器
 * 管理主菜单项的显示和交互
 */
class FirMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<FirMenuBean>()

    /** 菜单项点击监听器 */
    var clickListener: ((View, Int) -> Unit)? = null

    /**
     * 第一级菜单项ViewHolder
     * @property binding 视图绑定
     */
    class FirMenuViewHolder(val binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 设置菜单数据
     * @param dataList 菜单项列表
     */
    fun setItems(dataList: List<FirMenuBean>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as FirMenuViewHolder
        // The position is read at bind time and captured by the click lambda, so a rebind is
        // needed before a tap reports a new index after items move.
        val itemPosition = viewHolder.bindingAdapterPosition
        val menu = items[itemPosition]
        viewHolder.binding.imageView.setImageResource(menu.resId)
        viewHolder.binding.textView.text = menu.title
        // Beans built without a title keep the default empty string, so their text is hidden and
        // only the icon shows.
        viewHolder.binding.textView.visibility =
            if (TextUtils.isEmpty(menu.title)) View.GONE else View.VISIBLE
        // Both views get the same selected flag, so their selected-state appearance follows the
        // bean.
        viewHolder.binding.imageView.isSelected = menu.selected
        viewHolder.binding.textView.isSelected = menu.selected

        viewHolder.binding.root.setOnClickListener {
            dispatchItemClick(itemPosition, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FirMenuViewHolder(binding)
    }

    /**
     * 分发菜单项点击事件
     * @param position 点击的菜单项位置
     * @param view 点击的视图
     */
    private fun dispatchItemClick(position: Int, view: View?) {
        this@FirMenuAdapter.clickListener?.invoke(view!!, position)
    }
}
