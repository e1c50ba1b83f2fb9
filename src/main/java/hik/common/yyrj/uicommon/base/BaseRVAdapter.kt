/*
 * Base RecyclerView adapter that keeps its rows in a mutable list, inflates one layout chosen by
 * the subclass for every row, and reports row clicks to one optional listener.
 */
package hik.common.yyrj.uicommon.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T> : RecyclerView.Adapter<BaseRVHolder>() {
    companion object

    private var itemClickListener: ((View, Int) -> Unit)? = null
    val items = mutableListOf<T>()

    /**
     * Notifies only the appended range: with 3 items and 2 new ones, positions 3 and 4 are
     * inserted. Always returns true.
     */
    open fun appendData(dataList: List<T>): Boolean {
        val startInsertPos = items.size
        items.addAll(dataList)
        notifyItemRangeInserted(startInsertPos, dataList.size)
        return true
    }

    override fun onBindViewHolder(baseRVHolder: BaseRVHolder, position: Int) {
        // The click handler is reset on every bind and reports the position read here, not the
        // position at click time.
        val await = baseRVHolder.bindingAdapterPosition
        baseRVHolder.itemView.setOnClickListener {
            itemClickListener?.invoke(baseRVHolder.itemView, await)
        }
        bindItem(await, baseRVHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return BaseRVHolder(itemView)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun bindItem(position: Int, holder: BaseRVHolder)

    override fun getItemCount(): Int = items.size

    fun setOnItemClickListener(listener: (View, position: Int) -> Unit) {
        this.itemClickListener = listener
    }
}
