/*
 * Caches findViewById results by id, so repeated lookups within a row do not search the view tree
 * again.
 */
package com.dalsabex.library.recyclerview

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {

    private val views = SparseArray<View?>()

    fun <T : View> findView(id: Int): T {
        var t = views[id]
        // An id that is not found stays null, so it is searched again on every call.
        if (null == t) {
            t = itemView.findViewById(id)
            views.put(id, t)
        }

        @Suppress("UNCHECKED_CAST")
        return t as T
    }

    companion object {
    }
}
