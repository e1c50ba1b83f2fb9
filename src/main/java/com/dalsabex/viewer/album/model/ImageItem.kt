/*
 * Mutable record of one media item's identity, location, type, size, dimensions, orientation,
 * duration and selection flag, all defaulting to zero, empty or false.
 */
package com.dalsabex.viewer.album.model

data class ImageItem(
    var id: Long = 0,
    var name: String = "",
    var path: String = "",
    var uri: String = "",
    var mimeType: String = "",
    var thumbnailUri: String = "",
    var size: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var orientation: Int = 0,
    var duration: Long = 0,
    var selected: Boolean = false
)
