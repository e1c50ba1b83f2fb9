/*
 * Extends AlbumViewModel, so the viewer's bindings also find the tool bar and select state here.
 * currentFileName and albumItems tell their observers when they are set; the plain vars carry no
 * notification, so readers have to fetch them.
 */
package hik.service.yyrj.thermalalbum.presentation.album.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry

/**
 * View state of the camera album's one-by-one viewer: whether the tool bar shows, full-screen
 * mode, the page shown and its file name, and the entries it pages through.
 */
class RemoteAlbumHorizontalViewModel : AlbumViewModel() {

    /** The tool bar starts shown; a tap on a page toggles it. */
    var showToolbar = true

    var fullScreen = false

    /** Index of the page last acted on. */
    var currentPosition = 0

    /** File name of the page shown, for the title. */
    val currentFileName = ObservableField<String>()

    /** The entries the pages show, by page index. */
    val albumItems = MutableLiveData<Resource2<List<RemoteAlbumEntry>>>()
}
