/*
 * Binds one grid cell for a single ImageItem. Glide loads the cover from the item's thumbnail path
 * when one is present, otherwise from its content URI, and the title shows the display name.
 */
package com.dalsabex.viewer.album.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalsabex.library.recyclerview.BaseListAdapter
import com.dalsabex.library.recyclerview.ViewHolder
import com.dalsabex.viewer.LayoutIds
import com.dalsabex.viewer.ViewIds
import com.dalsabex.viewer.album.model.ImageItem

class MediaAdapter : BaseListAdapter<ImageItem>() {
    override fun getLayoutId(): Int {
        return LayoutIds.mediaItem
    }

    override fun bindViewData(position: Int, viewHolder: ViewHolder) {
        val ivCover = viewHolder.findView<ImageView>(ViewIds.ivCover)
        val tvCoverTitle = viewHolder.findView<TextView>(ViewIds.tvTitle)

        val item = getItem(position)

        val type = item.mimeType
        // The result of the media type check is not used
        if (!type.contains("image")) {
            item.mimeType.contains("video")
        }

        // An empty thumbnail path means the thumbnail query in AlbumLoader found no row with data.
        if ((item.thumbnailUri.length > 0)) {
            Glide.with(viewHolder.itemView.context)
                .load(item.thumbnailUri)
                .into(ivCover)
        } else {
            Glide.with(viewHolder.itemView.context)
                .load(item.uri)
                .into(ivCover)
        }

        tvCoverTitle.text = item.name
    }
}
