package hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.service.remotealbum.repository.RemoteAlbumRepositoryImpl
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel

/**
 * Screen for the camera's own album. Holds the remote album view model that its dialogs
 * (ConfirmClickListener) use to cancel the download and load jobs.
 * Written from its callers: only the members they use.
 */
class RemoteAlbumManagerFragment : Fragment() {

    lateinit var remoteAlbumViewModel: RemoteAlbumViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application
        remoteAlbumViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RemoteAlbumViewModel(application, RemoteAlbumRepositoryImpl()) as T
        }).get(RemoteAlbumViewModel::class.java)
    }
}
