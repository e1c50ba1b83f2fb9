package hik.service.yyrj.thermalalbum.presentation.binding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import hik.pm.service.albumlib.BR

class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(item: T) {
        // The layout bound here must declare a variable named item. Otherwise setVariable does not
        // apply it and returns false.
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
    }
}
