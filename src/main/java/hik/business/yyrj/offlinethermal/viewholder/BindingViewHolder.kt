/*
 * Holds a row's data binding and uses its root view as the item view.
 */
package hik.business.yyrj.offlinethermal.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
