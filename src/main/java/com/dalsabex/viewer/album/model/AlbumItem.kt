/*
 * Plain mutable holder for one album: its identity, location and images.
 */
package com.dalsabex.viewer.album.model

data class AlbumItem (
    var id: Long = 0,
    var name: String = "",
    var path: String = "",
    var uri: String = "",
    var imageItems: MutableList<ImageItem> = arrayListOf()
)
