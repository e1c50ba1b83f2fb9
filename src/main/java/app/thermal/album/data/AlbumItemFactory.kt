/*
 * Two builders fill a new AlbumItemViewModel, wrapping values in fresh Observable objects so that
 * no two items share observable state. fromAlbum copies an Album's fields, while create takes each
 * value directly. Both put the media path in videoPath and the thumbnail path in picturePath, for
 * pictures and videos alike.
 */
package app.thermal.album.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import hik.service.yyrj.thermalalbum.presentation.Album
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.MediaType

/**
 * editMode takes album.isEditable and selected takes album.isSelected; selectable is always false.
 */
fun fromAlbum(album: Album): AlbumItemViewModel {
    val albumItem = AlbumItemViewModel().apply {
        fileName = ObservableField(album.name)
        timestamp = ObservableLong(album.timestamp)
        videoPath = ObservableField(album.path)
        // date is assigned a plain String rather than an observable, so bindings do not see
        // changes made after construction.
        date = album.dirName
        picturePath = ObservableField(album.thumbnailsPath)
        mediaType = album.albumType
        selectable = false
        editMode = ObservableBoolean(album.isEditable)
        selected = ObservableBoolean(album.isSelected)
    }
    return albumItem
}

/**
 * With no arguments it yields an unselected, non-editable picture item with empty strings and
 * timestamp 0.
 */
fun create(
    name: String = "",
    timestamp: Long = 0,
    path: String = "",
    dateDirectoryName: String = "",
    thumbnailsPath: String = "",
    albumType: MediaType = MediaType.PICTURE,
    selectable: Boolean = false,
    editMode: Boolean = false,
    selected: Boolean = false
): AlbumItemViewModel {

    return AlbumItemViewModel().apply {
        fileName = ObservableField(name)
        this.timestamp = ObservableLong(timestamp)
        videoPath = ObservableField(path)
        date = dateDirectoryName
        picturePath = ObservableField(thumbnailsPath)
        mediaType = albumType
        this.selectable = selectable
        this.editMode = ObservableBoolean(editMode)
        this.selected = ObservableBoolean(selected)
    }
}
