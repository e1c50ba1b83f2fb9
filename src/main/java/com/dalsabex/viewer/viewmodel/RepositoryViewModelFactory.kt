/*
 * ViewModel factory that builds a ThumbnailViewModel around the given AlbumRepository.
 */
package com.dalsabex.viewer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thermal.album.data.AlbumRepository
import com.dalsabex.viewer.ui.ThumbnailViewModel

class RepositoryViewModelFactory(
    private val repository: AlbumRepository
) : ViewModelProvider.Factory {
    
    /**
     * modelClass is ignored: every request gets a ThumbnailViewModel, cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ThumbnailViewModel(repository) as T
    }
}
