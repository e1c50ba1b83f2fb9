/*
 * Supplies the album screens' ViewModels from one factory shared across the process. getInstance
 * builds it on the first call with one AlbumRepositoryImpl and one RemoteAlbumRepositoryImpl, so
 * every ViewModel it creates afterwards shares those two repositories. create chooses the
 * ViewModel by the requested class and passes it the Application plus the repository it needs.
 */
package app.bratenex.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.AlbumRepositoryImpl
import hik.pm.service.remotealbum.repository.RemoteAlbumRepository
import hik.pm.service.remotealbum.repository.RemoteAlbumRepositoryImpl
import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel
import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalViewModel
import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.RemoteAlbumHorizontalViewModel
import hik.service.yyrj.thermalalbum.presentation.common.viewmodel.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel

@Suppress("UNCHECKED_CAST")
class AlbumViewModelFactory private constructor(
    private val application: Application,
    private val dataSource: AlbumRepository,
    private val cache: RemoteAlbumRepository
) : ViewModelProvider.NewInstanceFactory() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AlbumViewModelFactory? = null

        /**
         * The check outside the lock handles the usual case cheaply. The second check inside the
         * lock stops two threads that arrive together on the first call from each building a
         * factory. Once an instance exists, the application argument is ignored.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(AlbumViewModelFactory::class.java) {
                instance ?: AlbumViewModelFactory(
                    application,
                    AlbumRepositoryImpl(),
                    RemoteAlbumRepositoryImpl()
                ).also {
                    instance = it
                }
            }
    }


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried in order and the first that matches wins. A branch matches when the
        // requested class is the listed class or a supertype of it, so asking for ViewModel itself
        // returns an AlbumHorizontalViewModel. Any other class throws.
        return when {
            modelClass.isAssignableFrom(AlbumHorizontalViewModel::class.java) -> AlbumHorizontalViewModel(
                application,
                dataSource
            )
            modelClass.isAssignableFrom(AlbumItemViewModel::class.java) -> AlbumItemViewModel(
                application,
                dataSource
            )
            modelClass.isAssignableFrom(AlbumListViewModel::class.java) -> AlbumListViewModel(
                application,
                dataSource
            )
            modelClass.isAssignableFrom(RemoteAlbumViewModel::class.java) -> RemoteAlbumViewModel(
                application,
                cache
            )
            // This one is built without the application or either repository.
            modelClass.isAssignableFrom(RemoteAlbumHorizontalViewModel::class.java) -> RemoteAlbumHorizontalViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }

}
