/*
 * ViewHolder that caches findViewById results per id in a SparseArray, so each found child view is
 * looked up only once per holder; the cast to T is unchecked.
 */
package hik.common.yyrj.uicommon.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ViewHolder,负责复用View
 */

class BaseRVHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findBindItemView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById<View>(id)
            views.put(id, view)
        }
        return view as T
    }
}
