/*
 * Shows the selected album items one at a time in a horizontally paging list and offers share,
 * rename, detail, delete and album navigation for the visible item. onCreateView builds both view
 * models. onActivityCreated then wires the list, the click handlers and the observers, loads
 * albums from the root directory and seeds picListLiveData, so every observer exists before the
 * first value arrives. The visible item's index lives in horizontalViewModel.currentPosition, and
 * its name and path are copied into albumName and path, which rename, detail and the favourite
 * flag read. A rename goes through an input dialog, a progress dialog and resultPathsLiveData, and
 * ends in handler with navigation to the image page.
 */
package hik.service.yyrj.thermalalbum.presentation.bratenex

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.gson.Gson
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.BaseFragment
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.CommonDialog
import hik.common.ui.uicommon.InputDialog
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.util.ToastUtils
import hik.common.yyrj.uicommon.widget.PercentProgressDialog
import hik.pm.service.albumlib.AlbumLibResources
import hik.pm.service.albumlib.LayoutIds
import hik.pm.service.albumlib.R2
import hik.pm.service.albumlib.StringIds
import hik.pm.service.albumlib.databinding.AbstractAlbumHorizontalForPreviewBinding
import hik.pm.service.albumlib.databinding.AbstractThermalPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel
import hik.service.yyrj.thermalalbum.presentation.MediaType
import hik.service.yyrj.thermalalbum.presentation.shareFiles
import hik.service.yyrj.thermalalbum.presentation.adapter.BindingViewHolder as DataBindingViewHolder
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView
import hik.service.yyrj.thermalalbum.util.ThrottledClickListener
import app.bratenex.viewmodel.AlbumViewModelFactory
import base.app.module.route.RoutePaths
import com.common.base.util.log.Logger
import java.io.File

/**
 * Every lookup of the list goes through requireView(), so the private helpers below must run only
 * while the fragment's view exists.
 */
class AlbumHorizontalForPreviewFragment : BaseFragment() {
    /**
     * Assigned in onCreateView only when the fragment is attached to an activity; both view models
     * are created from it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment; holds the preview list, the current position, the rename inputs and
     * the progress streams.
     */
    private lateinit var horizontalViewModel: AlbumHorizontalViewModel
    private lateinit var albumHorizontalForPreviewFragmentBinding: AbstractAlbumHorizontalForPreviewBinding
    /**
     * Scoped to the activity, so its album list and edit state are shared with other fragments of
     * the same activity.
     */
    private lateinit var albumListViewModel: AlbumListViewModel
    /**
     * albumName and path track the file name and videoPath of the item currently treated as
     * visible; they are refreshed on scroll idle, rename, detail and list load.
     */
    private var albumName: String? = null
    private var recordFilePath : String? = null
    private var path: String? = null
    var adapter: AlbumHorizontalAdapter? = null
        private set
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var clickListener: ThrottledClickListener? = null
    /**
     * True while the user drags the list and reset to false once scrolling settles.
     */
    private var isDragging = false
    private var inputDialog: InputDialog? = null
    /**
     * Gate for handler: set true when the progress dialog opens and false when its confirm button
     * is pressed, so a closed dialog stops the pending navigation.
     */
    private var isShowingProgress = false
    private var progressDialog: PercentProgressDialog? = null
    private var alertDialog: CommonDialog? = null
    /**
     * newAlbumName and extraPath take the rename dialog's title and description text, and handler
     * joins them into the new title.
     */
    private var newAlbumName = ""
    private var extraPath = ""
    companion object {
        private const val TAG = "AlbumHorizontalForPreviewFragment"
    }

    /**
     * Completes a rename once processing reports no failed files: it builds the new title, stores
     * it on the first picInfoList entry, serializes that list to JSON and navigates to the image
     * page route with the JSON as the last path segment. Message 1 comes from two places: the
     * result observer, when the list of failed paths is empty, and the confirm button of the
     * failure dialog. In both cases it is sent with a 50 ms delay.
     */
    val handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ignores the message when there is no record info or when the user closed the
            // progress dialog, so a cancelled rename never navigates.
            if(horizontalViewModel.picInfoList.size == 0 || isShowingProgress == false){
                return
            }
            // With an empty description the name is used alone; otherwise they are joined, so
            // title "img" and description "dir" become "img&&dir".
            var newName = newAlbumName
            if (!TextUtils.isEmpty(extraPath)){
                newName += "&&$extraPath"
            }

            // Uri.encode escapes characters such as "&" and "/", so "img&&dir" becomes
            // "img%26%26dir" and stays one segment of the deep link.
            newName =  Uri.encode(newName)
            (horizontalViewModel.picInfoList[0] as OneOfflinePicInfo).title = newName

            // The renamed record info travels as JSON inside the album deep link
            var gson = Gson()
            var recordInfoString = gson.toJson(horizontalViewModel.picInfoList)
            var uri =Uri.parse(RoutePaths.lookImagePage() + "/"+recordInfoString)
            androidx.navigation.fragment.NavHostFragment.findNavController(this@AlbumHorizontalForPreviewFragment).navigate(uri)
            // Clearing the list after navigation makes a later duplicate message return early at
            // the size check above.
            horizontalViewModel.picInfoList.clear()
            progressDialog?.dismiss()
            horizontalViewModel.currentFilePath = ""
        }
    }

    
    /**
     * The activity's requested orientation is set to unspecified in onCreateView, so rotation
     * reaches here and the full-screen flag is updated to match.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * Reads the starting file from the arguments. With retainInstance the same fragment instance
     * survives configuration changes, so albumName and path are not reread then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumName = arguments?.getString("albumName")
        path = arguments?.getString("path")
        recordFilePath = arguments?.getString("recordFilePath")
        retainInstance = true
    }

    /**
     * If activity is null here, the lateinit view models stay unset and setViewModel below throws,
     * so the fragment is expected to be attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            viewModelFactory = AlbumViewModelFactory.getInstance(it.application)
            horizontalViewModel = ViewModelProviders.of(
                    this,
                    viewModelFactory
            ).get(AlbumHorizontalViewModel::class.java)
            albumListViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(AlbumListViewModel::class.java)
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        albumHorizontalForPreviewFragmentBinding = DataBindingUtil.inflate(
                inflater, LayoutIds.album_horizontal_for_preview_fragment, container, false
        )
        albumHorizontalForPreviewFragmentBinding.setViewModel(horizontalViewModel)
        return albumHorizontalForPreviewFragmentBinding.root
    }

    /**
     * Builds the paging list and its listeners; called from onActivityCreated because it needs
     * requireView().
     */
    private fun setupRecyclerView(){
        adapter = AlbumHorizontalAdapter()
        // When the adapter reports a newly saved file, loading and edit mode are switched off and
        // a ".jpg" picture item is appended to both the adapter and the shared album list. This
        // only happens when the preview list already holds data.
        adapter!!.fileCallback = { fileName, filePath, thumbPath ->
            albumListViewModel.getShowLoading().value = false
            albumListViewModel.edit.set(false)
            horizontalViewModel.picListLiveData.value?.data?.let {
                val data = AlbumItemViewModel()
                data.mediaType = MediaType.PICTURE
                data.selectable = false

                data.videoPath.set(filePath)
                data.fileName.set("${fileName}.jpg")
                data.picturePath.set(thumbPath)

                adapter?.addItem(data)
                albumListViewModel.addToAlbumItem(data)
            }
        }
        // A single tap flips full-screen mode in the view model.
        adapter!!.singleTabListener = {
            horizontalViewModel.isFullScreenMode = !horizontalViewModel.isFullScreenMode
        }

       
        linearLayoutManager = LinearLayoutManager(requireContext())

        // 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0)
        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.layoutManager = linearLayoutManager

        
        // PagerSnapHelper settles on exactly one page per fling. That is why
        // findFirstVisibleItemPosition is used as the current item everywhere in this class.
        val mSnapHelper: SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        mSnapHelper.attachToRecyclerView(requireView().findViewById(R2.albumHorizontalRV))

        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.adapter = adapter

        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
            .addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                // When a page attaches, a player page whose view model is expanded or allSelected
                // gets its playback reset, so a page scrolled back into view does not keep its
                // earlier playing state.
                override fun onChildViewAttachedToWindow(view: View) {
                    // The listener can fire after the view is torn down, and requireView() below
                    // would then throw.
                    if (this@AlbumHorizontalForPreviewFragment.view?.findViewById<CustomRecyclerView>(R2.albumHorizontalRV) == null) {
                        Logger.w(TAG, "albumHorizontalRV is null")
                        return
                    }

                    val position =
                        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.getChildAdapterPosition(view)

                    Logger.i(TAG, "viewPosition $position")

                    // There is no holder for -1 or for a position not yet laid out, so nothing is
                    // done.
                    val holder = requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.findViewHolderForAdapterPosition(position)
                        ?: return
                    val boundHolder = holder as DataBindingViewHolder<*>
                    if (boundHolder.binding is AbstractThermalPlayerBinding) {
                        val isPlaying =
                            (boundHolder.binding as AbstractThermalPlayerBinding).playerViewModel?.let {
                                it.expanded.get() || it.allSelected.get()
                            } ?: false

                        if (!isPlaying) return

                        adapter?.resetPlayback(boundHolder.binding as AbstractThermalPlayerBinding)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isDragging = true
                        }

                        // Once scrolling stops, the snapped page becomes current. Its position,
                        // name and path are stored, the title is set from getDisplayName, and
                        // loadingFlag is set from isEncrypted.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isDragging = false

                            val childViewCenterX: Int =
                                linearLayoutManager.findFirstVisibleItemPosition()
                            // -1 means no item is laid out, for example when the list is empty.
                            if (childViewCenterX == -1) return
                            horizontalViewModel.currentPosition = childViewCenterX

                            horizontalViewModel.picListLiveData.value?.data?.let {
                                albumName = it[childViewCenterX].fileName.get()
                                path = it[childViewCenterX].videoPath.get()
                                // The more icon is enabled only for names containing "raw":
                                // "a.raw" enables it and "a.jpg" disables it.
                                albumName?.let { it1 ->
                                    albumHorizontalForPreviewFragmentBinding.moreIcon.isEnabled = it1.contains("raw")
                                }
                                val displayName = it[childViewCenterX].getDisplayName()
                                Logger.i(TAG, displayName)
                                Logger.i(TAG,"obtainRealNameobtainRealNameobtainRealName111111$displayName")
                                horizontalViewModel.loadingFlag.set(it[childViewCenterX].isEncrypted())
                                horizontalViewModel.observableText.set(displayName)
                            }
                        }
                    }
                }
            })

        requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.isEnabled = false

        // onConfigurationChanged fires only on later rotations, so the current orientation is
        // applied once at setup.
        applyOrientation(requireContext().resources.configuration.orientation)
    }

    private fun setupClickListeners(){
        // One listener serves every icon and button registered below and branches on the clicked
        // view's id.
        clickListener = object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View?) {
                val manager = requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
                    .layoutManager as LinearLayoutManager
                when (v?.id) {
                    // Opens the album screen, marks it as opened from the preview and passes
                    // fromType through unchanged.
                    R2.albumEntryText -> {
                        val fromType = arguments?.getString("fromType")
                        val args = Bundle()
                        args.putBoolean("IsFromPreview", true)
                        args.putString("fromType", fromType)
                        Navigation.findNavController(requireView().findViewById<View>(R2.albumEntryText)!!).navigate(
                                R2.albumDestination,args)
                    }
                    R2.shareButton,R2.shareIcon -> {
                        share()
                    }
                    // The visible item is read again from the layout manager before the dialog
                    // opens, so prepareSingleItem works on the page the user sees and not on a
                    // stale one.
                    R2.renameIcon -> {
                        albumName?.let {album->
                            val index = manager.findFirstVisibleItemPosition()
                            horizontalViewModel.currentPosition = index
                            horizontalViewModel.picListLiveData.value?.data?.let {
                                albumName = it[index].fileName.get()
                                path = it[index].videoPath.get()
                            }

                            showRenameDialog()
                        } ?: let {


                            ToastUtils.showToast(this@AlbumHorizontalForPreviewFragment,"FilePath ")
                        }
                    }
                    // Opens the detail route for the visible item. Slashes in path become
                    // backslashes so the path fits in one route segment: "/a/b" with "x.jpg" gives
                    // imagePath + "/\a\b/x.jpg".
                    R2.detailIcon -> {
                        val index = manager.findFirstVisibleItemPosition()
                        horizontalViewModel.currentPosition = index
                        horizontalViewModel.picListLiveData.value?.data?.let {
                            albumName = it[index].fileName.get()
                            path = it[index].videoPath.get()
                            val fileName = it[index].fileName.get()
                            fileName?.let {
                                val uri = Uri.parse(RoutePaths.imagePath() + "/" + path?.replace("/", "\\") + "/" + fileName)
                                Navigation.findNavController(requireView().findViewById<View>(R2.detailIcon)!!).navigate(
                                    uri
                                )
                            }
                        }
                    }
                    // After confirmation: playback is reset, the shared album entry whose fileName
                    // matches the visible item is deleted, the item is removed from the preview
                    // list, and the adapter is given the shortened list.
                    R2.deleteIcon, R2.deleteButton -> {
                        BottomDialog(
                                requireContext(),
                                AlbumLibResources.styleResId
                        )
                                .setTitleText(StringIds.DeleteTip)
                                .setPositiveText(StringIds.Delete)
                                .setNegativeClickListener { it.dismiss() }
                                .setPositiveClickListener {
                                    notifyItemSelected()
                                    val albumsList = horizontalViewModel.picListLiveData.value?.data
                                    var index = 0
                                    albumsList?.let {
                                        var item = AlbumItemViewModel()

                                        albumListViewModel.getAlbumList().value?.data?.let {
                                            for (album in it) {
                                                if (album.fileName.get() == albumsList[manager.findFirstVisibleItemPosition()].fileName.get()) {
                                                    item = album
                                                    break
                                                }
                                            }
                                        }


                                        albumListViewModel.deleteAlbumItem(item)
                                        // The index is read before removeAt and kept for choosing
                                        // the next title and scroll position below.
                                        index = manager.findFirstVisibleItemPosition()
                                        albumsList.removeAt(index)
                                        adapter?.albumsList = it
                                    }
                                    it.dismiss()

                                    // Picks what to show after a delete. With no items left it
                                    // leaves the screen. With one item it shows that item. If the
                                    // last index was removed it steps back one: with 3 items,
                                    // deleting index 2 leaves size 2, so index 1 is shown.
                                    // Otherwise the item that moved into the same index is shown.
                                    if (albumsList != null) {
                                        val currentIndex = index
                                        val length = albumsList.size
                                        when (length) {
                                            0 -> {
                                                Navigation.findNavController(requireView().findViewById<View>(R2.deleteIcon)!!).navigateUp()
                                            }
                                            1 -> {
                                                val displayName = albumsList[0].getDisplayName()

                                                horizontalViewModel.observableText.set(displayName)
                                            }
                                            else -> {
                                                if (currentIndex == albumsList.size) {
                                                    val displayName = albumsList[currentIndex - 1].getDisplayName()
                                                    horizontalViewModel.observableText.set(displayName)
                                                    requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
                                                            .scrollToPosition(index - 1)
                                                } else {
                                                    val displayName =
                                                            albumsList[currentIndex].getDisplayName()
                                                    horizontalViewModel.observableText.set(displayName)
                                                    requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
                                                            .scrollToPosition(index)
                                                }
                                            }
                                        }
                                    }
                                }.show()
                    }
                }
            }
        }


        // The back button and system back both go through exitPreview. The back callback is tied
        // to viewLifecycleOwner, so it is removed together with the view.
        requireView().findViewById<ImageButton>(R2.backButton)!!.setOnClickListener {
            exitPreview()
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPreview()
            }
        })


        requireView().findViewById<ImageView>(R2.shareIcon)!!.setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R2.detailIcon)!!.setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R2.deleteIcon)!!.setOnClickListener(clickListener)
        requireView().findViewById<TextView>(R2.albumEntryText)!!.setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R2.shareButton)!!.setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R2.deleteButton)!!.setOnClickListener(clickListener)
        albumHorizontalForPreviewFragmentBinding.moreIcon.setOnClickListener(clickListener)
    }

    private fun observeViewModel(){
        // Progress arrives as a fraction and the dialog takes a percentage: 0.42 becomes 42.
        horizontalViewModel.progressLiveData.observe(viewLifecycleOwner) { progress ->
            progressDialog?.setProgress3((progress!! * 100).toInt())
        }

        // null means the result was already handled. An empty list means no file failed, so
        // handler finishes the rename. A non-empty list holds failed paths, and the user is shown
        // their names before continuing.
        horizontalViewModel.resultPathsLiveData.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe

            progressDialog?.setProgress3(100)
            if (result.size == 0) {
                handler.sendEmptyMessageDelayed(1,50)
               
            } else {
                val sb = StringBuffer()
                for (path in result) {
                    // The part after the last underscore, with "$" removed, is taken as the shown
                    // name: "a_b_c$" gives "c".
                    val split = path.split("_")
                    val fileName = split[split.size - 1]
                    sb.append(fileName.replace("$","") + " \u3001")
                }
                progressDialog?.dismiss()
                val format: String = requireContext().getString(StringIds.HotPictureDestroyTint)
                // Dropping the final character trims the end of the separator left after the last
                // name.
                val msg = String.format(format, sb.substring(0, sb.length - 1))
                showMessageDialog(msg, 1)

                // The value is reset to null so the same failure list is not shown again when the
                // observer is attached again.
                horizontalViewModel.resultPathsLiveData.value = null
            }
        }

        // A successful empty list shows the empty image and hides the preview. Otherwise the first
        // item becomes current, the adapter takes the list and the favourite flag is updated from
        // its name.
        horizontalViewModel.picListLiveData.observe(viewLifecycleOwner) {
            if (it?.status == ResultStatus.SUCCESS) {
                it.data?.let { list ->
                    if (list.size <= 0) {
                        requireView().findViewById<ImageView>(R2.emptyImage)!!.visibility = View.VISIBLE
                        albumHorizontalForPreviewFragmentBinding.previewContainer.visibility = View.GONE
                        return@observe
                    } else {
                        requireView().findViewById<ImageView>(R2.emptyImage)!!.visibility = View.GONE
                        albumHorizontalForPreviewFragmentBinding.previewContainer.visibility = View.VISIBLE
                    }
                    albumName = list[0].fileName.get()
                    path = list[0].videoPath.get()
                    val displayName = list[0].getDisplayName()
                    horizontalViewModel.observableText.set(displayName)
                    horizontalViewModel.currentPosition = 0
                    adapter?.albumsList = list
                    updateFavoriteFlag()
                }
            }
        }

        // Any change to the shared album list rebuilds the preview from the selected albums. That
        // fires the observer above, which resets to item 0.
        albumListViewModel.getAlbumList().observe(viewLifecycleOwner) {
            horizontalViewModel.picListLiveData.value =
                    Resource2.success(
                            albumListViewModel.getSelectedAlbumList()
                    )
        }

        // getContentIfNotHandled gives each event to only one consumer; an already handled or null
        // event returns here.
        AppState.statusLiveData.observe(viewLifecycleOwner, p1@{ event ->

           
            val isNeedToUpdate = event?.getContentIfNotHandled() ?: return@p1
            Logger.i(
                    TAG, "offlineFileUpdateViewModel() isNeedToUpdate : [ $isNeedToUpdate ]"
            )

            if (isNeedToUpdate) {

                albumListViewModel.getShowLoading().value = false
                albumListViewModel.edit.set(false)

                val list = ArrayList<AlbumItemViewModel>()
                // Each pending offline file becomes a ".raw" picture item in both the shared album
                // list and the adapter. The batch is reversed before it is added, the title is
                // taken from its first entry, and the source list is cleared so the same files are
                // not added twice.
                if (AppState.offlineFiles.isNotEmpty()) {
                    AppState.offlineFiles.forEach {

                        val data = AlbumItemViewModel()
                        data.mediaType = MediaType.PICTURE
                        data.selectable = false

                        data.videoPath.set(it.filePath)
                        data.fileName.set("${it.fileName}.raw")
                        data.picturePath.set(it.thumbnailsPath)

                        albumListViewModel.addToAlbumItem(data)
                        list.add(data)
                    }

                    list.reverse()

                    val displayName = list[0].getDisplayName()
                    horizontalViewModel.observableText.set(displayName)
                    adapter?.addItems(list)

                    AppState.offlineFiles.clear()
                }

                // The current position is moved forward by the number of added items, so position
                // 2 with 3 new files becomes 5.
                horizontalViewModel.currentPosition =
                        horizontalViewModel.currentPosition + list.size

                
                // A single updated offline file replaces the name, path and thumbnail of the
                // shared album entry whose name matches the item at currentPosition. It is then
                // cleared so the update is applied once.
                if (AppState.offlineFile != null) {
                    horizontalViewModel.picListLiveData.value?.data?.let { picList ->
                        albumListViewModel.getAlbumList().value?.data?.let {
                            for (album in it) {
                                if (album.fileName.get() == picList[horizontalViewModel.currentPosition].fileName.get()) {
                                    album.fileName.set(AppState.offlineFile?.fileName)
                                    album.videoPath.set(AppState.offlineFile?.filePath)
                                    album.picturePath.set(AppState.offlineFile?.thumbnailsPath)
                                    break
                                }
                            }
                        }
                        adapter?.albumsList = picList
                        AppState.offlineFile = null
                    }
                }

                adapter?.notifyDataSetChanged()

                // needsRefresh works as a one-shot request to jump to the start; without it the
                // list returns to currentPosition.
                if (getSharedViewModel().needsRefresh) {
                    getSharedViewModel().needsRefresh = false
                    albumHorizontalForPreviewFragmentBinding.albumRecycler.scrollToPosition(0)
                } else {
                    albumHorizontalForPreviewFragmentBinding.albumRecycler.scrollToPosition(horizontalViewModel.currentPosition)
                }
            }
        })
    }

    /**
     * operationtype 1 means confirming continues the rename through handler; any other value only
     * closes the dialog.
     */
    private fun showMessageDialog(msg: String, operationtype: Int) {
        alertDialog = CommonDialog(
                requireContext(),
                AlbumLibResources.styleResId
        )
                .withMessage(msg)
                .withConfirmText(StringIds.Confirm)
                .withCancelText(StringIds.Cancel)
                .withCancelListener { it.dismiss() }
                .withConfirmListener { it ->
                    it.dismiss()
                    if (operationtype == 1) {
                        handler.sendEmptyMessageDelayed(1,50)

                    }
                }
        alertDialog?.show()
    }

    /**
     * Empty titles are rejected with a toast, and isAdded is checked first because requireActivity
     * throws when the fragment is detached. A valid name stores the inputs, queues the single
     * visible file, opens the progress dialog and then starts processing. This order sets
     * isShowingProgress before any result can reach handler.
     */
    private fun showRenameDialog() {
        inputDialog = InputDialog(
                requireContext(),
                AlbumLibResources.styleResId
        )
                .withLeftClickListener { it.dismiss() }
                .withRightClickListener {

                    if (TextUtils.isEmpty(it.getTitleText())) {
                        if (!isAdded) return@withRightClickListener
                        val msg = requireActivity().resources.getString(StringIds.TheNameIsRequired)
                        ToastUtils.showToast(this, msg)
                        return@withRightClickListener

                    } else {
                        newAlbumName = it.getTitleText()
                        extraPath = it.getDescText()
                        DisplayUtils.hideKeyboard(this, it.getTitleEdit())
                        it.dismiss()
                        prepareSingleItem()
                        showProgressDialog()
                        horizontalViewModel.resetAndStart()
                    }
                }
        inputDialog?.show()
    }

    /**
     * Replaces the view model's fileList with one item built from the current albumName and path;
     * when albumName is null the previous fileList is kept.
     */
    private fun prepareSingleItem(){
        albumName?.let {
            val data = AlbumItemViewModel()
            data.fileName.set(albumName)
            data.videoPath.set(path)

            horizontalViewModel.fileList.clear()
            horizontalViewModel.fileList.add(data)
        }
    }

    /**
     * When AppState.ready is set, the visible item is passed to shareFiles. Otherwise the file is
     * checked on disk, and an existing one is scanned into the media store with a MIME type chosen
     * by media type, after which a toast shows its path.
     */
    private fun share(){


        if (AppState.ready) {
            horizontalViewModel.picListLiveData.value?.data?.let {
                val list = arrayListOf(it[linearLayoutManager.findFirstVisibleItemPosition()])
                shareFiles(list, requireActivity(), 110)
            }
        } else {
            horizontalViewModel.picListLiveData.value?.data?.let {
                val item = it[linearLayoutManager.findFirstVisibleItemPosition()]
                val file = File(item.videoPath.get() as String)
                if (!file.exists()) {
                    Toast.makeText(context, item.getDisplayName() + context?.getString(StringIds.FileNotExist), Toast.LENGTH_SHORT).show()
                } else {
                    val st = if (item.mediaType == MediaType.PICTURE) "image/jpeg" else "video/mp4"
                    
                    MediaScannerConnection.scanFile(context, arrayOf(item.videoPath.get() as String), arrayOf(st)) { path, uri ->
                        Logger.d("shareBtn", "onScanCompleted : $path")
                    }
                    
                    ToastUtils.showToast(this, context?.getString(StringIds.SavedTo) + item.videoPath.get())
                }
            }
        }
    }

    /**
     * Setup runs in this order because the listeners need the view and view models, and the
     * observers must be registered before picListLiveData is seeded on the last line.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
        val rootPath = LocalFileUtils.getRootDir()
        albumListViewModel.loadAlbumFromFile(rootPath,requireContext())
        horizontalViewModel.picListLiveData.value = Resource2.success(albumListViewModel.getSelectedAlbumList())
    }

    /**
     * True when one underscore-separated part of the name is exactly "E": "a_E_b.jpg" gives true,
     * but "a_E.jpg" gives false because its last part is "E.jpg".
     */
    private fun updateFavoriteFlag() {
        horizontalViewModel.loadingFlag.set(albumName?.split("_")?.contains("E") == true)
    }

    /**
     * For the visible player page, an expanded player is toggled with true. A player that is
     * allSelected but not selectAll is toggled with false. Called from both onResume and onPause.
     */
    private fun updateCurrentItemState() {
        if (view?.findViewById<CustomRecyclerView>(R2.albumHorizontalRV) == null) return

        val position = this@AlbumHorizontalForPreviewFragment.linearLayoutManager.findFirstVisibleItemPosition()
        val holder = requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!.findViewHolderForAdapterPosition(position)
            ?: return
        holder.let {
            val boundHolder = it as DataBindingViewHolder<*>
            if (boundHolder.binding is AbstractThermalPlayerBinding)
                (boundHolder.binding as AbstractThermalPlayerBinding).playerViewModel?.let { playerViewModel ->
                    if (playerViewModel.expanded.get()) {
                        this@AlbumHorizontalForPreviewFragment.adapter?.togglePlayback(
                            boundHolder.binding as AbstractThermalPlayerBinding,
                            true
                        )
                    } else if (playerViewModel.allSelected.get() && !playerViewModel.selectAll.get()) {
                        this@AlbumHorizontalForPreviewFragment.adapter?.togglePlayback(
                            boundHolder.binding as AbstractThermalPlayerBinding,
                            false
                        )
                    }
                }
        }
    }

    
    /**
     * Landscape adds the full-screen window flag and portrait clears it; any other value leaves
     * the window and isLandscape unchanged.
     */
    private fun applyOrientation(orientation: Int) {
        Logger.i(TAG, "orientation $orientation")
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.isLandscape = true
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.isLandscape = false
            }
        }
    }

    /**
     * Resets playback on the visible player page before a delete or an exit. It does nothing when
     * the view is gone or the page has no holder.
     */
    private fun notifyItemSelected() {
        if (view?.findViewById<CustomRecyclerView>(R2.albumHorizontalRV) == null) return
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
                .findViewHolderForAdapterPosition(position) == null
        ) {
            Logger.w(TAG, "findViewHolderForAdapterPosition find null")
            return
        }

        val holder =
            requireView().findViewById<CustomRecyclerView>(R2.albumHorizontalRV)!!
                .findViewHolderForAdapterPosition(position) as DataBindingViewHolder<*>
        val binding = holder.binding
        if (binding is AbstractThermalPlayerBinding) {
            adapter?.resetPlayback(binding)
        }
    }

    /**
     * Keeps the screen on while the preview is shown; the flag is cleared again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    
    /**
     * Pressing the dialog's confirm button clears isShowingProgress, so a handler message still
     * pending is ignored.
     */
    private fun showProgressDialog(){
        isShowingProgress = true
        progressDialog = PercentProgressDialog(
                requireContext(),
                AlbumLibResources.styleResId
        )
                .setMessage(StringIds.Processing)
                .setOnConfirmListener {
                    isShowingProgress = false
                    it.dismiss()
                }
        progressDialog?.show()
    }

    /**
     * When opened with fromType "F2Preview", this goes to the viewer deep link and pops this
     * fragment off the stack, inclusive. A missing fromType becomes the string "null" and falls to
     * navigateUp.
     */
    fun exitPreview(){
        notifyItemSelected()
                val fromType = arguments?.getString("fromType")
                if (fromType.toString() == "F2Preview") {
                    val uri = Uri.parse("navGraphViewer://viewerFragment")
                    val options = NavOptions.Builder()
                        .setPopUpTo(R2.albumHorizontalForPreviewFragment, true)
                        .build()
                    androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(uri, options)
                } else
                    Navigation.findNavController(requireView().findViewById<View>(R2.backButton)!!).navigateUp()
    }

    override fun onResume() {
        super.onResume()
        updateCurrentItemState()
        
        // The more icon is enabled only for names containing "raw"; a null name disables it.
        albumHorizontalForPreviewFragmentBinding.moreIcon.isEnabled = albumName?.contains("raw") ?: false
    }

    override fun onPause() {
        super.onPause()
        // Portrait is applied whatever the device orientation, which clears the full-screen flag
        // before another screen takes over.
        updateCurrentItemState()
        applyOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The window belongs to the activity and outlives this view, so both flags added here are
        // removed.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Logger.i(TAG, "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "onDestroy")
        // Drops the adapter's callbacks, which capture this fragment, and the adapter itself.
        adapter?.fileCallback = null
        adapter?.singleTabListener = null
        adapter = null
    }

}
