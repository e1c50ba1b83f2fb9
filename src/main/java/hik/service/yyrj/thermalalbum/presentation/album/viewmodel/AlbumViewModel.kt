package hik.service.yyrj.thermalalbum.presentation.album.viewmodel

import androidx.databinding.ObservableBoolean
import hik.service.yyrj.thermalalbum.presentation.ObservableViewModel

/**
 * The view model type the album screen bindings take as their albumViewModel variable; the album
 * screens' own view models extend it. The binding registers it as an observable and reads the
 * tool bar state below.
 */
open class AlbumViewModel : ObservableViewModel() {

    /** Whether the tool bar's more button shows. */
    val moreButtonVisible = ObservableBoolean(false)

    /** Whether the select icon shows. */
    var isSelectable = false

    /** In select mode the bars swap colours and the bottom bar hides. */
    var isSelectMode = false
}
