/*
 * Supplies the pages of the pseudo-color ViewPager2 that SecondMenuView builds. Each row binds one
 * PseudoBean to a LabelItemBinding, shows its icon and takes the rotation currently held by the
 * adapter. Taps are reported by position to the optional callback, which SecondMenuView uses to
 * move to that page.
 */
package com.dalsabex.viewer.preview.menu.secondMenu

import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.databinding.LabelItemBinding
import com.dalsabex.viewer.ui2.BindingViewHolder
import com.dalsabex.viewercommon.ext.setThrottleClickListener
import com.dalsabex.viewercommon.result.display.PseudoBean

class PseudoColorListAdapter(private val dataList: List<PseudoBean>,
                             private val onItemClick: ((Int)->Unit)?
) : RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Mapped angle from setRotation2, starting at 0; it is only read when a row is bound.
     */
    private var rotation2 = 0f
    private val map: ArrayMap<Int,View> = ArrayMap()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = dataList[holder.adapterPosition]
        // 绑定数据到暂存实例
        val binding = (holder.binding as LabelItemBinding)
        binding.setModel(item)
        binding.icon.setImageResource(item.resId)
        // Rows bound after setRotation2 take its value here, while rows already on screen are
        // rotated by SecondMenuView.applyColorScheme instead.
        binding.root.rotation = rotation2
        binding.root.setThrottleClickListener {
            // The callback gets the position this row was bound with; a null callback makes the
            // tap do nothing.
            onItemClick?.invoke(position)
        }
        // 必须调用 executePendingBindings() 避免绑定延迟
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder {
        return BindingViewHolder(LabelItemBinding.inflate( LayoutInflater.from(parent.context), parent, false))
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.d("SecondPageBottomNavigationView", "Position: ${holder.adapterPosition}")
        map.put(holder.adapterPosition, holder.itemView)
    }

    // 0/180 度保持不变，90 度转为 270 度，其余转为 90 度
    fun setRotation2(rotation: Float) {
        // For example, 180 stays 180, 90 is stored as 270, and 270 or 45 are both stored as 90.
        rotation2 = if(rotation == 0f || rotation ==180f) {
            rotation
        }else {
            if(rotation == 90f ) 270f else 90f
        }
    }

    override fun getItemCount(): Int =dataList.size

    companion object
}
