/*
 * Base RecyclerView adapter. Subclasses supply a layout id and fill each row. The adapter holds
 * the item list, inflates rows into the shared ViewHolder and passes row clicks, with the clicked
 * item, to one optional listener.
 */
package com.dalsabex.library.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T> : RecyclerView.Adapter<ViewHolder>() {

    private var onItemClickListener: ((View, position: Int, item: T) -> Unit)? = null

    private val items = mutableListOf<T>()

    protected abstract fun getLayoutId(): Int

    protected abstract fun bindViewData(position: Int, viewHolder: ViewHolder)

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position is read once at bind time and captured by the click lambda. A click
        // therefore reports where the row was when it was last bound.
        val positionClicked = viewHolder.adapterPosition
        viewHolder.itemView
                .setOnClickListener { v -> onItemClick(positionClicked, v) }

        bindViewData(position, viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(getLayoutId(), parent, false)
        return ViewHolder(inflate)
    }

    /**
     * Copies the given items over the old list, then redraws every row.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: ((v: View, position: Int, item: T) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun onItemClick(position: Int, view: View) {
        onItemClickListener?.invoke(view, position, items[position])
    }

    companion object {
    }
}
