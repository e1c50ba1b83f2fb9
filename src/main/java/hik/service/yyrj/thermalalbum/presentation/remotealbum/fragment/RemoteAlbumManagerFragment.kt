package hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hik.pm.service.remotealbum.repository.RemoteAlbumRepositoryImpl
import hik.service.yyrj.thermalalbum.presentation.horizontal.adapter.AlbumDateAdapter
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel

/**
 * Screen for the camera's own album: the files of one directory of the logged-in device, grouped
 * by day (AlbumDateAdapter). Reached by remoteAlbumGraph://remoteAlbumManagerFragment/{pathName}
 * from the device's directory list (SearchDeviceFragment). Holds the remote album view model that
 * its dialogs (ConfirmClickListener) use to cancel the download and load jobs; it is the
 * activity's, so the screens that it opens share the file list.
 * Written from its callers and from what it calls: only the members they use.
 */
class RemoteAlbumManagerFragment : Fragment() {

    lateinit var remoteAlbumViewModel: RemoteAlbumViewModel
        private set

    /** The device directory shown, the deep link's argument. */
    private val pathName: String
        get() = arguments?.getString(ARG_PATH_NAME) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application
        remoteAlbumViewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RemoteAlbumViewModel(application, RemoteAlbumRepositoryImpl()) as T
        }).get(RemoteAlbumViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = TITLE_ID; text = pathName })
            addView(RecyclerView(context).apply {
                id = LIST_ID
                layoutManager = LinearLayoutManager(context)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(LIST_ID)!!
        val glide = Glide.with(this)
        remoteAlbumViewModel.albumDataLiveData.observe(viewLifecycleOwner) { days ->
            list.adapter = AlbumDateAdapter(requireContext(), days, glide) { _, _, _, _ -> }
        }
        // The search runs on the calling thread and sets its results with setValue, as the
        // directory list's search does.
        remoteAlbumViewModel.searchAlbumFiles(
            System.currentTimeMillis().toString(), 0, PAGE_SIZE, "", pathName, "", ""
        )
    }

    companion object {
        const val ARG_PATH_NAME = "pathName"
        private const val PAGE_SIZE = 100
        val TITLE_ID = View.generateViewId()
        val LIST_ID = View.generateViewId()
    }
}
