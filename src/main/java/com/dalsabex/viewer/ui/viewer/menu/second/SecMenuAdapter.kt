/*
 * Fills a RecyclerView with icon-and-label cells built from SecMenuBean items, one
 * ImageTextBinding per cell. setItems replaces the whole list and rebinds every row. setRotation3
 * and hideText only change values that each bind reads, so cells already on screen pick them up
 * when they are next bound. Clicks reach itemClickListener with the clicked root view and the
 * position recorded at bind time.
 */
package com.dalsabex.viewer.ui.viewer.menu.second

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.databinding.ImageTextBinding

class SecMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the clicked cell's root view and its position in items; while null, clicks do
     * nothing.
     */
    var itemClickListener: ((View, Int) -> Unit)? = null
    val items: MutableList<SecMenuBean> = ArrayList()
    /**
     * Degrees applied to every cell's root view on bind; it is changed only through setRotation3.
     */
    private var rotation = 0f
    var hideText = false
    override fun getItemCount(): Int {
        return items.count()
    }


    fun setItems(data: List<SecMenuBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setRotation3(rotation: Float) {
        var rotation = rotation
        // 0° 和 180° 保持不变；90° 转为 270°，其余转为 90°
        if (rotation != 0f && rotation != 180f) {
            if (rotation == 90f) {
                rotation = 270f
            } else {
                rotation = 90f
            }
        }
        this.rotation = rotation
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ViewHolder instances.
        holder as ViewHolder
        val pos = holder.adapterPosition
        val data = items[pos]
        holder.binding.root.rotation = rotation
        holder.binding.textView.visibility = if (hideText) View.GONE else View.VISIBLE
        holder.binding.imageView.setImageResource(data.imageResId)
        holder.binding.textView.text = data.title
        // The resource id is read as a colour state list, so selected and enabled states apply.
        val textColor = ContextCompat.getColorStateList(holder.itemView.context, data.textColorStateResId)
        textColor?.let { holder.binding.textView.setTextColor(it) }
        // The image and the text get the same selected and enabled flags, so a state-dependent
        // icon and the text colours resolve to the same state.
        holder.binding.imageView.isSelected = data.selected
        holder.binding.imageView.isEnabled = data.enable
        holder.binding.textView.isSelected = data.selected
        holder.binding.textView.isEnabled = data.enable
        holder.binding.root.setOnClickListener {
            itemClickListener?.invoke(it, pos)
        }
    }

    class ViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
