/*
 * RecyclerView holder that keeps a data binding and uses its root view as the row.
 */
package hik.common.yyrj.businesscommon.privacy

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
