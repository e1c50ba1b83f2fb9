/*
 * Shows the remote album's files one per page in a horizontal, snapping RecyclerView, with
 * download, share and delete actions for the page in view. The file list lives in the
 * activity-scoped RemoteAlbumViewModel, which other fragments of the same activity can also
 * obtain, while the fragment-scoped RemoteAlbumHorizontalViewModel holds the toolbar, full-screen
 * and current-name state bound into the layout. onCreate reads the start index, onCreateView
 * builds both view models and the binding, and onActivityCreated wires the list, the buttons and
 * the observers, in that order, before scrolling to the start index. Downloads and deletes are
 * requested from RemoteAlbumViewModel, and their results return through its LiveData into
 * onStatusChanged and onDeleteResult. Lifecycle callbacks pause or resume the visible video and
 * set or clear the full-screen and keep-screen-on window flags.
 */
package hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import hik.common.yyrj.businesscommon.BaseFragment
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.MessageDialog
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.pm.service.albumlib.R
import hik.pm.service.albumlib.databinding.AbstractThermalAlbumBinding
import hik.pm.service.albumlib.databinding.VideoPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.horizontal.adapter.AlbumHorizontalAdapter
import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.RemoteAlbumHorizontalViewModel
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel
import hik.service.yyrj.thermalalbum.presentation.binding.BindingViewHolder as DataBindingViewHolder
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView
import hik.service.yyrj.thermalalbum.util.ThrottledClickListener
import app.bratenex.viewmodel.AlbumViewModelFactory
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import com.common.base.util.log.Logger

/**
 * 远程相册全屏浏览页面
 */
class RemoteAlbumHorizontalFragment : BaseFragment() {

    /**
     * Tag passed to every Logger call in this class.
     */
    companion object {
        const val TAG = "RemoteAlbumHorizontal"
    }

    /**
     * Assigned in onCreateView only when an activity is attached; since it is lateinit, reading it
     * before then throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment; holds the toolbar visibility, full-screen flag, current position
     * and current file name that the layout binds to.
     */
    private lateinit var horizontalViewModel: RemoteAlbumHorizontalViewModel

    /**
     * Scoped to the host activity, so fileList and the download and delete LiveData are shared
     * with any fragment that gets this view model from the same activity; removals made here
     * change that shared list.
     */
    private lateinit var remoteAlbumViewModel: RemoteAlbumViewModel

    private lateinit var albumHorizontalFragmentBinding: AbstractThermalAlbumBinding

    /**
     * Created in setupViews and set to null in onDestroy; every use goes through ?., so calls made
     * after destruction do nothing.
     */
    var albumAdapter: AlbumHorizontalAdapter? = null
        private set

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * A single throttled listener serves all five share and delete buttons; onThrottledClick
     * chooses the action by view id.
     */
    private var clickDebouncer: ThrottledClickListener? = null

    /**
     * Non-cancelable waiting dialog, shown when a download or share starts and dismissed in
     * onStatusChanged, so the user waits for the download LiveData to report.
     */
    private lateinit var statusDialog: ActionViewHolder

    /**
     * Index into fileList: first the argument read in onCreate, then replaced by the visible index
     * when a delete is confirmed; onDeleteResult removes the entry at this index.
     */
    private var position = 0
    private var fileName: String? = null
    private var albumPath: String? = null
    private var isScrolling = false
    /**
     * True when the pending save came from a share button and false when it came from a download
     * tap; onStatusChanged uses it to choose between a toast and starting playback.
     */
    private var isDeleting = false
    /**
     * Reset to false in onActivityCreated and set to true only when the user confirms a delete, so
     * onDeleteResult ignores a success result that reaches the observer earlier, for example one
     * still held by the LiveData when observation begins.
     */
    var isInitialized = false
    /**
     * Index passed to saveSingleFile for a download tap, kept so that onStatusChanged plays that
     * same item once the file arrives.
     */
    private var pendingPosition = 0

    /**
     * Stops the visible video before popping the back stack; both the toolbar back button and the
     * system back callback come through here.
     */
    fun navigateBack() {
        pauseCurrentItemView()
        Navigation.findNavController(requireView().findViewById<View>(R.id.albumHorizontalBack)!!)
            .navigateUp()
    }

    /**
     * Must run after setupViews, because it reads albumAdapter; both observers are tied to
     * viewLifecycleOwner and stop when the view is destroyed.
     */
    private fun observeViewModels() {
        // Refresh the list when a file is deleted.
        remoteAlbumViewModel.singleDeleteResult.observe(viewLifecycleOwner) {
            onDeleteResult(it)
        }

        albumAdapter?.let {
            it.singleTabListener = {
                horizontalViewModel.showToolbar = !horizontalViewModel.showToolbar
            }
        }

        // Play the video once it is downloaded.
        remoteAlbumViewModel.getVideoDownloaded().observe(viewLifecycleOwner) {
            onStatusChanged(it)
        }

        // Hands the shared fileList to the adapter and redraws every item; onDeleteResult assigns
        // it again after each removal.
        albumAdapter?.albums = remoteAlbumViewModel.fileList
        albumAdapter?.notifyDataSetChanged()
    }

    /**
     * Handles the outcome of deleteSingleFile. A null value, which onDestroy stores, is ignored.
     * An "OK" status removes the entry at position, updates the current name and scrolls so that a
     * neighbour is shown, or navigates up once the list is empty; any other status shows a failure
     * dialog and leaves the list unchanged.
     */
    private fun onDeleteResult(deleteResult: Outcome<ResponseStatus>?) {
        if (deleteResult == null) {
            return
        }
        // A success that arrives before the user has confirmed a delete on this screen is dropped.
        if ((deleteResult.value as ResponseStatus).statusString == "OK" && !isInitialized) {
            return
        }
        if ((deleteResult.value as ResponseStatus).statusString == "OK" && isInitialized) {
            remoteAlbumViewModel.isInitialized = true
            // Relies on position still being the index captured when the delete was confirmed.
            remoteAlbumViewModel.fileList.removeAt(position)
            albumAdapter?.albums = remoteAlbumViewModel.fileList
            val size = remoteAlbumViewModel.fileList.size

            // Go back when all files are deleted.
            if (size == 0) {
                Navigation.findNavController(requireView().findViewById<View>(R.id.delete)!!)
                    .navigateUp()
            } else {
                // The value chosen here is a list index for scrollToPosition, not a file name.
                val name = if (size == 1) {
                    // When there is only one picture left, the current position is set to the first
                    horizontalViewModel.currentFileName.set(
                        remoteAlbumViewModel.fileList[0].obtainRealName()
                    )
                    // With a single file left, only the name is set and the method returns without
                    // scrolling, since index 0 is the only page.
                    return
                } else if (position == remoteAlbumViewModel.fileList.size) {
                    // When the user deletes the last pic on this screen, show the last pic.
                    horizontalViewModel.currentFileName.set(
                        remoteAlbumViewModel.fileList[position - 1].obtainRealName()
                    )
                    // Example: deleting index 2 of three files leaves size 2; position 2 now
                    // equals the size, so index 1 is shown.
                    position - 1
                } else {
                    // Otherwise show the file that is now at the same position
                    horizontalViewModel.currentFileName.set(
                        remoteAlbumViewModel.fileList[position].obtainRealName()
                    )
                    // Example: deleting index 1 of four files moves the old index 2 down to index
                    // 1, so the same index now shows the next file.
                    position
                }
                val rv: CustomRecyclerView =
                    requireView().findViewById(R.id.albumHorizontalRV)!!
                rv.scrollToPosition(name)
            }
            return
        }
        //Delete file failed
        val str = resources.getString(R.string.FailedToDeletingFiles)
        // The dialog has only a right button, which dismisses it.
        MessageDialog(requireContext(), R.style.CommonDialog)
            .withRightClickListener {
                it.dismiss()
            }
            .withTitleRes(R.string.DeletingFailed)
            .withContentRes(R.string.FailedToDeletingFiles)
            .show()
    }

    /**
     * Receives every value from the download LiveData and dismisses the waiting dialog for each
     * one, including the false that onDestroy stores. On true, a share request gets a save-success
     * toast; for a download tap, the item at pendingPosition is played from its path, and playback
     * is skipped if that path is still null.
     */
    private fun onStatusChanged(videoDownloaded: Boolean) {
        statusDialog.dismiss()
        //视频下载结束，设定播放
        if (videoDownloaded) {
            if (isDeleting) {
                DisplayUtils.showToast(
                    requireActivity(),
                    R.string.album_lib_save_success
                )
            } else {
                val path = remoteAlbumViewModel.fileList[pendingPosition].path.get()
                if (path != null) {
                    albumAdapter?.playVideo(path, pendingPosition)
                }
            }
        }
    }

    /**
     * Landscape sets the window full-screen flag and the view model's fullScreen for the layout;
     * portrait clears both; any other value changes nothing.
     */
    private fun applyOrientation(orientation: Int) {
        Logger.d(TAG, "orientation $orientation")
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Enter full screen mode
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.fullScreen = true
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Exit full screen mode
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.fullScreen = false
            }
            else -> {
            }
        }
    }

    /**
     * Reads the start index from the "position" argument, defaulting to 0. retainInstance keeps
     * this instance, and so its fields, across activity recreation. The waiting dialog is built
     * once and lives as long as the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position", 0)
        }
        retainInstance = true

        statusDialog = ActionViewHolder(requireContext(), R.style.CommonDialog)
            .setMessage(R.string.album_lib_download_delete_waiting)
            .setDialogCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Precondition: an activity must be attached, because the binding below reads
        // horizontalViewModel, which is only assigned inside this block.
        val activity = activity
        if (activity != null) {
            viewModelFactory =
                AlbumViewModelFactory.getInstance(activity.application)
            horizontalViewModel =
                ViewModelProviders.of(this, viewModelFactory)
                    .get(RemoteAlbumHorizontalViewModel::class.java)
            remoteAlbumViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                    RemoteAlbumViewModel::class.java
                )
            // Lets the system choose this screen's orientation, so turning the device can change
            // it.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }

        albumHorizontalFragmentBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.remote_album_horizontal_fragment,
                container,
                false
            )
        albumHorizontalFragmentBinding.setAlbumViewModel(horizontalViewModel)

        return albumHorizontalFragmentBinding.root
    }

    /**
     * The order matters: setupViews creates the adapter and layout manager that
     * setupClickListeners and observeViewModels use. position must be a valid index into fileList,
     * or the name lookup throws. isInitialized is reset so that a retained instance whose view is
     * rebuilt ignores delete results until a new delete is confirmed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isInitialized = false

        setupViews()
        setupClickListeners()
        observeViewModels()

        requireView().findViewById<TextView>(R.id.album_horizontal_name)!!
            .text = remoteAlbumViewModel.fileList[position].name
        val rv = requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
        rv.scrollToPosition(position)
    }

    /**
     * Re-applies the full-screen state after rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * updatePlayback pauses a playing video, and forcing the portrait settings removes full screen
     * while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        updatePlayback()
        applyOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Clears the adapter callbacks and resets the shared LiveData to false and null, so that the
     * next observer is not handed this screen's last download or delete result.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        albumAdapter?.captureListener = null
        albumAdapter?.singleTabListener = null
        albumAdapter = null
        remoteAlbumViewModel.getVideoDownloaded().value = false
        remoteAlbumViewModel.singleDeleteResult.value = null
    }

    /**
     * The window flags belong to the activity and outlive this view, so both are cleared when the
     * view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Logger.d(TAG, "onDestroyView")
    }

    /**
     * Restores the status bar setting, and updatePlayback resumes a video that is paused but not
     * marked as manually paused.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, false)
        updatePlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the screen on while browsing
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Acts on the video of the first visible page: a playing video is paused, and a paused one is
     * resumed unless its entry marks it as manually paused. Because it runs in both onPause and
     * onResume, leaving the screen pauses playback and returning resumes it. Pictures, and
     * positions with no bound holder, are left alone.
     */
    private fun updatePlayback() {
        val rv = view?.findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
        if (rv == null) return
        // With PagerSnapHelper, the first visible item is taken as the current page.
        val index = linearLayoutManager.findFirstVisibleItemPosition()
        val holder = requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
            .findViewHolderForAdapterPosition(index)
        if (holder != null) {
            val binding = (holder as DataBindingViewHolder<*>).binding
            if (binding is VideoPlayerBinding) {
                //检查是否在播放
                val isPlaying = binding.entry?.isVideoPlaying?.get() ?: false
                if (isPlaying) {
                    albumAdapter?.setPlaybackPaused(binding, true)
                    return

                }

                //检测是否暂停
                if (binding.entry?.isPaused?.get() == true) {
                    if (binding.entry?.isManualPaused?.get() == true) {
                        // 手动暂停的视频保持原状态
                    } else {
                        albumAdapter?.setPlaybackPaused(binding, false)
                    }
                }

            }
        }
    }

    /**
     * Resets the player of the current page if that page is a video; it runs before navigating
     * back and before deleting, so the item being left or removed stops playing. If no holder is
     * bound at that index, it logs an error and returns.
     */
    private fun pauseCurrentItemView() {
        val rv = view?.findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
        if (rv == null) return
        val index = linearLayoutManager.findFirstVisibleItemPosition()
        if (requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
                .findViewHolderForAdapterPosition(index) == null
        ) {
            Logger.e(TAG, "findViewHolderForAdapterPosition find null")
            return
        }
        val holder = requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
            .findViewHolderForAdapterPosition(index) as DataBindingViewHolder<*>
        if (holder.binding is VideoPlayerBinding) {
            albumAdapter?.resetPlayer(holder.binding as VideoPlayerBinding)
        }
    }

    /**
     * The adapter's item callback starts a download: it shows the waiting dialog, marks the
     * request as a download (isDeleting false), remembers pos for onStatusChanged and calls
     * saveSingleFile with false.
     */
    private fun setupViews() {
        // Recycler view
        albumAdapter = AlbumHorizontalAdapter { pos ->
            //点击下载远程文件
            statusDialog.show()
            isDeleting = false
            pendingPosition = pos
            remoteAlbumViewModel.saveSingleFile(pos, false)
        }
        albumAdapter?.let {
            it.captureListener = { fileName: String, filePath: String, thumbPath: String ->
                val list = remoteAlbumViewModel.fileList
                val entry = RemoteAlbumEntry()
                entry.type = "picture"
                entry.isDate = false
                entry.path.set(filePath)
                entry.fileName.set("$fileName.jpg")
                entry.thumbnailsPath.set(thumbPath)
            }
            it.singleTabListener = {
                horizontalViewModel.showToolbar = !horizontalViewModel.showToolbar
            }
        }

        // A horizontal LinearLayoutManager combined with PagerSnapHelper makes each swipe settle
        // on a single item.
        linearLayoutManager = LinearLayoutManager(
            requireContext()
        )
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.albumHorizontalRV))
        val rv = requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
        rv.setLayoutManager(linearLayoutManager)
        requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
            .setAdapter(albumAdapter)
        // When a page is detached from the window, its video player is reset if it was playing or
        // paused, so a video left behind by a swipe does not carry on.
        requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
            .addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    val rv = this@RemoteAlbumHorizontalFragment.view
                        ?.findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
                    if (rv == null) {
                        Logger.e(TAG, "albumHorizontalRV is null")
                        return
                    }

                    val viewPosition = rv.getChildAdapterPosition(view)
                    Logger.d(TAG, "viewPosition $viewPosition")
                    val holder = (requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!
                        .findViewHolderForAdapterPosition(viewPosition)
                        ?: return) as DataBindingViewHolder<*>
                    if (holder.binding is VideoPlayerBinding) {
                        val binding = holder.binding as VideoPlayerBinding
                        //检查是否在播放
                        var isPlaying = binding.entry?.isVideoPlaying?.get() == true
                        if (isPlaying) {
                            albumAdapter?.resetPlayer(binding)
                            return
                        }

                        //检测是否暂停
                        isPlaying = binding.entry?.isPaused?.get() == true
                        if (isPlaying) {
                            albumAdapter?.resetPlayer(binding)
                        }

                    }

                }

                override fun onChildViewAttachedToWindow(view: View) {
                }
            })

        // When scrolling stops, the first visible item becomes the current position and its name
        // is shown in the title; -1 means no item is laid out, so nothing is updated.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isScrolling = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                        val layoutManager = linearLayoutManager
                        val mPosition = layoutManager.findFirstVisibleItemPosition()
                        if (mPosition == -1) {
                            return
                        }
                        horizontalViewModel.currentPosition = mPosition
                        if (remoteAlbumViewModel.fileList[mPosition]
                                .type == "picture"
                        ) {
                            requireView().findViewById<TextView>(R.id.album_horizontal_name)!!
                                .text = remoteAlbumViewModel.fileList[mPosition].name
                        } else {
                            requireView().findViewById<TextView>(R.id.album_horizontal_name)!!
                                .text = remoteAlbumViewModel.fileList[mPosition].name
                        }
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        rv.setEnabled(false)
        // Applies the current orientation at creation, so a screen opened in landscape starts in
        // full screen.
        applyOrientation(requireContext().resources.configuration.orientation)
    }

    /**
     * Builds the throttled listener and attaches it to the action buttons. Share opens a Uri made
     * from the external files directory, the entry's path with each "/" replaced, and the file
     * name. Share-video saves the visible file with the share flag set. Delete asks for
     * confirmation first.
     */
    private fun setupClickListeners() {
        clickDebouncer = object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View?) {
                val manager = requireView().findViewById<CustomRecyclerView>(R.id.albumHorizontalRV)!!.layoutManager as LinearLayoutManager
                when (v?.id) {
                    R.id.share -> {
                        val mPosition = manager.findFirstVisibleItemPosition()
                        horizontalViewModel.currentPosition = mPosition
                        horizontalViewModel.albumItems.value?.data?.let {
                            fileName = it[mPosition].fileName.get()
                            albumPath = it[mPosition].path.get()
                            val name = it[mPosition].fileName.get()!!
                            val uri = Uri.parse("${ScopedStorageManager.getInstance().getExternalFilesDir()}/${albumPath?.replace("/", "\\")}/$name")
                            Navigation.findNavController(requireView().findViewById<View>(R.id.share)!!)
                                .navigate(uri)
                        }
                    }

                    // Setting isDeleting to true makes onStatusChanged show a toast instead of
                    // playing the file.
                    R.id.share_video, R.id.share_video_img -> {
                        statusDialog.show()
                        isDeleting = true
                        // Saves the visible file with the share flag set; the
                        // result arrives through videoDownloaded.
                        val mPosition = manager.findFirstVisibleItemPosition()
                        remoteAlbumViewModel.saveSingleFile(mPosition, true)
                    }

                    // Only the positive button deletes: it sets isInitialized so the coming result
                    // is applied, resets the visible video, stores the visible index in position
                    // for onDeleteResult to remove, and asks the shared view model to delete that
                    // file.
                    R.id.delete, R.id.delete_img -> {
                        //删除
                        BottomDialog(
                            requireContext(),
                            R.style.CommonDialog
                        )
                            .setTitleText(R.string.album_lib_confirm_to_delete)
                            .setMessage(R.string.dialog_delete_this_message)
                            .setNegativeClickListener {
                                it.dismiss()
                            }.setPositiveClickListener {
                                isInitialized = true
                                pauseCurrentItemView()
                                horizontalViewModel.albumItems.value?.data
                                position = manager.findFirstVisibleItemPosition()
                                remoteAlbumViewModel.deleteSingleFile(position)
                                it.dismiss()
                            }
                            .show()
                    }
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.albumHorizontalBack)!!
            .setOnClickListener { navigateBack() }

        // Registered with viewLifecycleOwner, so it is removed along with the view; system back
        // goes through navigateBack, which stops the video first.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // All five buttons share clickDebouncer, so any new button needs its id added to the when
        // block in onThrottledClick.
        requireView().findViewById<ImageView>(R.id.share_video)!!
            .setOnClickListener(clickDebouncer)
        requireView().findViewById<ImageView>(R.id.delete)!!.setOnClickListener(clickDebouncer)
        requireView().findViewById<ImageButton>(R.id.share)!!.setOnClickListener(clickDebouncer)
        requireView().findViewById<ImageView>(R.id.share_video_img)!!.setOnClickListener(clickDebouncer)
        requireView().findViewById<ImageView>(R.id.delete_img)!!.setOnClickListener(clickDebouncer)

    }

}
