/*
 * Wraps a data binding whose root is the row's view. bind sets the item and then runs the pending
 * bindings at once, so the row shows the item before bind returns.
 */
package hik.service.yyrj.thermalalbum.presentation.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import hik.pm.service.albumlib.BR

/** Holds one album row's binding; bind gives the row its view model (the layouts' viewModel variable). */
class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T) {
        binding.setVariable(BR.viewModel, item)
        binding.executePendingBindings()
    }
}
