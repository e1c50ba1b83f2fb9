/*
 * Shows the album as a grid of date headers, media thumbnails and one hidden footer, picking each
 * row's layout from the item's hidden and selectable flags and inflating it with data binding.
 * getItemViewType returns the layout resource id itself, and onCreateViewHolder passes that id
 * straight to the inflater. onBindViewHolder then wires each binding by its type: thumbnails get
 * the shared size, click listener and a selection callback that updates their date header, headers
 * get a click action, and the footer's height follows edit mode.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.service.albumlib.R
import hik.pm.service.albumlib.databinding.AbstractRvItemAlbumBinding
import hik.pm.service.albumlib.databinding.AbstractTextViewBinding
import hik.pm.service.albumlib.databinding.SingleFrameBinding
import hik.service.yyrj.thermalalbum.presentation.adapter.BindingViewHolder
import hik.service.yyrj.thermalalbum.util.dpToPx

/**
 * Receives the number of selected thumbnail items, meaning items that are not date headers, after
 * each toggle in edit mode; when null, no count is reported.
 */
class AlbumAdapter(var countListener: ((Int) -> Unit)?) :
    RecyclerView.Adapter<BindingViewHolder<AlbumItemViewModel>>() {

    var itemClickListener: OnItemClickListener? = null

    /**
     * Binding中ImageView大小
     */
    var itemWidth = 0
    var itemHeight = 0


    /**
     * Assigning a new list redraws every row; changes made inside the current ObservableArrayList
     * do not pass through this setter.
     */
    var albumsList: ObservableArrayList<AlbumItemViewModel> = ObservableArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BindingViewHolder<AlbumItemViewModel>, position: Int) {
        val albumItem = albumsList[position]
        holder.bind(albumItem)

        val binding = holder.binding
        when {
            // The footer is 48 dp tall while its view model is in edit mode and 0 otherwise; the
            // height is read at bind time, so a mode change shows only after a rebind.
            binding is SingleFrameBinding && getItemViewType(position) == R.layout.empty_footer -> {
                val params = binding.root.layoutParams

                val editMode = binding.viewModel?.editMode?.get() == true
                if (editMode) {
                    params.height = dpToPx(holder.itemView.context, 48)
                } else {
                    params.height = dpToPx(holder.itemView.context, 0)
                }
                binding.root.layoutParams = params
            }
            binding is AbstractRvItemAlbumBinding -> {
                //Binding中ImageView大小
                binding.pictureImage.layoutParams.apply {
                    height = itemHeight
                    width = itemWidth
                    binding.pictureImage.layoutParams = this
                }
                //Binding中点击事件
                binding.pictureViewModel?.clickListener = itemClickListener
                // Toggling a thumbnail recomputes the header with the same date: it becomes
                // selected only if every sub item is now selected, and is cleared in every other
                // case. For example, selecting the last of 3 photos selects the header, and
                // deselecting any one of them clears it.
                binding.pictureViewModel?.selectionListener =
                    selectionListener@{ selected, dateDirectory ->
                        albumsList.forEach {
                            if (it.date == dateDirectory && it.selectable) {
                                if (it.subItems.filter { it.selected.get() == selected }.size == it.subItems.size) {
                                    it.selected.set(selected)
                                } else {
                                    it.selected.set(false)
                                }
                            }
                        }
                        countListener?.invoke(albumsList.filter {
                            !it.selectable && it.selected.get()
                        }.size)
                    }
            }
            binding is AbstractTextViewBinding -> {
                binding.apply {
                    viewModel?.subItems?.size
                    viewModel?.run {
                        // onCheckboxClick copies the header's new state onto its sub items before
                        // calling this, so the count already includes them.
                        clickAction = {
                            countListener?.invoke(albumsList.filter {
                                !it.selectable && it.selected.get()
                            }.size)
                        }
                        // On bind the header checkbox is derived from its items: it is checked
                        // only when all are selected, and a header with no sub items (0 of 0)
                        // shows as checked.
                        selected.set(subItems.size == subItems.filter { it.selected.get() }.size)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<AlbumItemViewModel> {
        return BindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), i, parent, false
            )
        )
    }

    override fun getItemCount() = albumsList.size
    /**
     * The layout id doubles as the view type; hidden is tested first, so a hidden item renders as
     * the footer even if it is also selectable.
     */
    override fun getItemViewType(position: Int): Int {
        val item = albumsList[position]
        return when {
            item.hidden -> R.layout.empty_footer
            !item.selectable -> R.layout.rv_item_album
            else -> R.layout.rv_item_album_date
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
            val spanSizeLookup: GridLayoutManager.SpanSizeLookup? = layoutManager.spanSizeLookup
            // A lookup already set by the caller is kept and only the default one is replaced,
            // giving headers and the footer the full row width and each thumbnail one cell.
            if (spanSizeLookup is GridLayoutManager.DefaultSpanSizeLookup)
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val albumItem = albumsList[position]
                        return if (albumItem.hidden) {
                            layoutManager.spanCount
                        } else if (albumItem.selectable) {
                            layoutManager.spanCount
                        } else {
                            1
                        }
                    }
                })
        }
    }
}
