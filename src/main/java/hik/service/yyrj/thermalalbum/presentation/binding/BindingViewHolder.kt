package hik.service.yyrj.thermalalbum.presentation.binding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import hik.pm.service.albumlib.BR

class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(item: T) {
        // The camera album's page bindings take their entry under BR.viewModel.
        binding.setVariable(BR.viewModel, item)
        binding.executePendingBindings()
    }
}
