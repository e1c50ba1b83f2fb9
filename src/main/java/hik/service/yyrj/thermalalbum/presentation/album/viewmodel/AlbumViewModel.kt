package hik.service.yyrj.thermalalbum.presentation.album.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model type the album screen bindings take as their albumViewModel variable; the album
 * screens' own view models extend it.
 */
open class AlbumViewModel : ViewModel()
