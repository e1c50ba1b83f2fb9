/*
 * Binds one album row: a cover image and a title made of the album name and its item count. The
 * name comes from the adapter's own list, while the items come from AlbumLoader.folders at the
 * same position, so both lists must hold the albums in the same order.
 */
package com.dalsabex.viewer.album.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalsabex.library.recyclerview.BaseListAdapter
import com.dalsabex.library.recyclerview.ViewHolder
import com.dalsabex.viewer.LayoutIds
import com.dalsabex.viewer.MenuItemIds
import com.dalsabex.viewer.ViewIds
import com.dalsabex.viewer.album.AlbumLoader
import com.dalsabex.viewer.album.model.AlbumItem

class FolderAdapter : BaseListAdapter<AlbumItem>(){

    override fun bindViewData(position: Int, viewHolder: ViewHolder) {
        val ivCover = viewHolder.findView<ImageView>(ViewIds.ivCover)
        val tvCoverTitle = viewHolder.findView<TextView>(ViewIds.tvTitle)

        val folder = getItem(position)

        val items = AlbumLoader.folders[position].imageItems

        if (items.isEmpty()) {
            Glide.with(viewHolder.itemView.context)
                .load(MenuItemIds.emptyFolderCover)
                .into(ivCover)

            tvCoverTitle.text = (folder.name + "(0)")
        } else {
            // An album named Camera with 12 items shows Camera(12).
            tvCoverTitle.text = (folder.name + "(" + items.size + ")")

            val first = items[0]

            // The cover is the album's first item. Its thumbnail path is used when not empty,
            // otherwise its content URI.
            if ((first.thumbnailUri.length > 0)) {
                Glide.with(viewHolder.itemView.context)
                    .load(first.thumbnailUri)
                    .into(ivCover)
            } else {
                Glide.with(viewHolder.itemView.context)
                    .load(first.uri)
                    .into(ivCover)
            }
        }


    }

    override fun getLayoutId(): Int {
        return LayoutIds.folderItem
    }
}
