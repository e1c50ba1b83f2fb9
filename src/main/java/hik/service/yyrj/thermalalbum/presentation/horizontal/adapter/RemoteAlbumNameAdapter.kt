/*
 * Shows each RemoteAlbumEntry's name in the two-indicator album-name layout, which it supplies to
 * BaseRVAdapter through getLayoutId.
 */
package hik.service.yyrj.thermalalbum.presentation.horizontal.adapter

import android.widget.TextView

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.uicommon.base.BaseRVAdapter
import hik.common.yyrj.uicommon.base.BaseRVHolder
import hik.pm.service.albumlib.R

class RemoteAlbumNameAdapter : BaseRVAdapter<RemoteAlbumEntry>() {
    override fun bindItem(position: Int, baseRVHolder: BaseRVHolder) {
        // The same name goes into both the main label and the bottom label.
        baseRVHolder.findBindItemView<TextView>(R.id.tv_album_name).text = items[position].name
        baseRVHolder.findBindItemView<TextView>(R.id.tv_album_bottom_name).text = items[position].name
    }

    override fun getLayoutId(): Int {
        return R.layout.item_album_name_in_two_indicator
    }
}
