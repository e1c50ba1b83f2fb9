/*
 * A fragment that builds its layout in code: a title with the directory name, a download tap and a
 * list. When its view is made, it starts a file search for that directory and rebuilds the list
 * each time the view model's day groups change. List taps either open the full-screen viewer or
 * change the selection in the view model. The download tap first turns on selection, then saves
 * the chosen files, with a progress box that follows the view model's success count until it
 * reaches the number chosen.
 */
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
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.hikvision.thermal.R
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.widget.ProgressDialog2
import hik.pm.service.remotealbum.repository.RemoteAlbumRepositoryImpl
import hik.service.yyrj.thermalalbum.presentation.horizontal.adapter.AlbumDateAdapter
import hik.service.yyrj.thermalalbum.presentation.horizontal.adapter.RemoteAlbumEntryAdapter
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

    /**
     * The view model is set in onCreate and can only be read from outside, so any use before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var remoteAlbumViewModel: RemoteAlbumViewModel
        private set

    /** The progress box of the running download of the chosen files. */
    private var progressDialog: ProgressDialog2? = null

    /** The device directory shown, the deep link's argument. */
    private val pathName: String
        get() = arguments?.getString(ARG_PATH_NAME) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application
        // The view model is scoped to the activity, so the factory runs only when the activity has
        // no RemoteAlbumViewModel yet. The factory ignores modelClass and always builds one with a
        // new repository, which the unchecked cast returns as T.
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
            // The title shows pathName, which is empty when the argument bundle or its key is
            // missing. The ids come from the companion, so onViewCreated can find these views by
            // them.
            addView(TextView(context, null, 0, R.style.Title).apply { id = TITLE_ID; text = pathName })
            addView(TextView(context, null, 0, R.style.Tap).apply { id = DOWNLOAD_ID; setText(R.string.remote_album_download) })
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
        // Each new day list replaces the adapter, and the click callback reads that same list, so
        // the days and indexes it computes match what is shown.
        remoteAlbumViewModel.albumDataLiveData.observe(viewLifecycleOwner) { days ->
            list.adapter = AlbumDateAdapter(requireContext(), days, glide) { _, type, day, index ->
                // A tapped file opens full screen at its index in the file list, which lists the
                // days' files in the order shown.
                when (type) {
                    RemoteAlbumEntryAdapter.SHOW_BIG_PIC -> {
                        // day is an index into days: with 3 files on day 0 and 5 on day 1, index 1
                        // of day 2 gives 3 + 5 + 1 = 9.
                        val position = (0 until day).sumOf { days[it].matchResultsByDate.size } + index
                        findNavController().navigate(R.id.actionToRemoteAlbumHorizontal, bundleOf("position" to position))
                    }
                    RemoteAlbumEntryAdapter.ITEM_CANCEL_GRIDVIEW -> remoteAlbumViewModel.onItemSelectChanged(day, index)
                    AlbumDateAdapter.ITEM_CANCEL_LISTVIEW -> remoteAlbumViewModel.onDateSelectChanged(day)
                }
            }
        }
        // The first tap lets files be chosen; a tap with files chosen saves them to the phone, their
        // count shown in the progress box, whose button asks whether to cancel (ConfirmClickListener).
        view.findViewById<View>(DOWNLOAD_ID)!!.setOnClickListener {
            // editMode counts as off when its value is null or false. With edit mode on but
            // nothing selected, the tap does nothing.
            if (remoteAlbumViewModel.editMode.value != true) {
                remoteAlbumViewModel.editMode.value = true
                remoteAlbumViewModel.syncEditMode()
            } else if (remoteAlbumViewModel.hasAnySelected()) {
                val box = ProgressDialog2(requireContext(), R.style.CommonDialog)
                    .setMessage(R.string.album_lib_download_delete_waiting)
                    .setOnConfirmListener {
                        // The box's confirm button does not stop the download itself. It opens a
                        // bottom dialog whose negative button is DismissDialogOne and whose
                        // positive button is a ConfirmClickListener, given the listener's argument
                        // and this fragment.
                        BottomDialog(requireContext(), R.style.CommonDialog)
                            .setTitleText(R.string.ConfirmToCancelNEW1HWF2)
                            .setNegativeClickListener(DismissDialogOne)
                            .setPositiveClickListener(ConfirmClickListener(it, this))
                            .show()
                    }
                // The box is stored before saving starts, so the count observer below finds it;
                // that observer returns early while no box is stored.
                progressDialog = box
                box.show()
                remoteAlbumViewModel.saveSelectedFiles()
                box.updateProgress(0, remoteAlbumViewModel.selectedCount)
            }
        }
        remoteAlbumViewModel.downloadSuccessCount.observe(viewLifecycleOwner) { done ->
            val box = progressDialog ?: return@observe
            box.updateProgress(done, remoteAlbumViewModel.selectedCount)
            // A count equal to selectedCount ends the download: the box is dismissed and
            // forgotten, and a saved toast shows. Any later count finds no box and is ignored.
            if (done == remoteAlbumViewModel.selectedCount) {
                box.dismiss()
                progressDialog = null
                DisplayUtils.showToast(requireContext(), R.string.album_lib_save_success)
            }
        }
        // The search runs on the calling thread and sets its results with setValue, as the
        // directory list's search does.
        remoteAlbumViewModel.searchAlbumFiles(
            System.currentTimeMillis().toString(), 0, PAGE_SIZE, "", pathName, "", ""
        )
    }

    companion object {
        const val ARG_PATH_NAME = "pathName"
        /**
         * This is passed as the third argument of the one search made below.
         */
        private const val PAGE_SIZE = 100
        /**
         * These ids are made once, when the companion is first used, so every instance of the
         * fragment uses the same ids. generateViewId keeps them apart from the ids in R.
         */
        val TITLE_ID = View.generateViewId()
        val LIST_ID = View.generateViewId()
        val DOWNLOAD_ID = View.generateViewId()
    }
}
