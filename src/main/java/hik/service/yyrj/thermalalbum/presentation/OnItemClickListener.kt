/*
 * Callback that receives the clicked view and its AlbumItemViewModel.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, item: AlbumItemViewModel)
}
