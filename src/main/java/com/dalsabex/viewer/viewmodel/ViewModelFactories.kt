/*
 * Supplies the concrete AlbumRepositoryImpl and wraps any repository in
 * RepositoryViewModelFactory, which always yields a ThumbnailViewModel.
 */
package com.dalsabex.viewer.viewmodel

import androidx.lifecycle.ViewModelProvider
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.AlbumRepositoryImpl

object ViewModelFactories {
    fun createRepository(): AlbumRepository {
        return AlbumRepositoryImpl()
    }

    fun createViewModelFactory(repository: AlbumRepository): ViewModelProvider.Factory {
        return RepositoryViewModelFactory(repository)
    }
}
