/*
 * Shows album files one per page in a horizontally snapping RecyclerView, treating the first
 * visible position as the current item, and drives detail, share, save and delete from a toolbar.
 * onActivityCreated must call showNameDialogInternal first, because it creates the adapter and the
 * lateinit layout manager that the listeners, observers and lifecycle callbacks all read. Saving a
 * raw picture goes from the name dialog to fileList, the progress dialog and resetAndStart. The
 * view model's progress and result LiveData then update the dialog and post a message to handler,
 * which encodes picInfoList as JSON and navigates. Rotation toggles window fullscreen and refits
 * the shown image.
 */
package hik.service.yyrj.thermalalbum.presentation.bratenex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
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
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import base.app.module.route.RoutePaths
import app.bratenex.viewmodel.AlbumViewModelFactory as ViewModelFactory
import com.common.base.util.log.Logger as LogUtil
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.BaseFragment
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.InputDialog
import hik.common.ui.uicommon.CommonDialog
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.util.ToastUtils
import hik.common.yyrj.uicommon.widget.PercentProgressDialog
import hik.pm.service.albumlib.R
import hik.pm.service.albumlib.databinding.AbstractAlbumHorizontalFragmentBinding
import hik.pm.service.albumlib.databinding.AbstractThermalPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel
import hik.service.yyrj.thermalalbum.presentation.MediaType
import hik.service.yyrj.thermalalbum.presentation.adapter.BindingViewHolder as DataBindingViewHolder
import hik.service.yyrj.thermalalbum.util.ImageLayoutUtils
import hik.service.yyrj.thermalalbum.util.ThrottledClickListener
import hik.service.yyrj.thermalalbum.presentation.shareFiles
import java.io.File

class AlbumHorizontalFragment : BaseFragment() {
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var horizontalViewModel: AlbumHorizontalViewModel
    private lateinit var binding: AbstractAlbumHorizontalFragmentBinding
    private lateinit var albumListViewModel: AlbumListViewModel
    /**
     * File name of the current item: read from the "albumName" argument, then refreshed when
     * scrolling settles and on detail or save clicks. onResume and the scroll handler dereference
     * it with !!.
     */
    private var albumName: String? = null
    /**
     * File path of the current item, taken from arguments and refreshed on detail and save clicks;
     * addPictureItem copies it into the export list.
     */
    private var path: String? = null
    /**
     * Created in showNameDialogInternal and set to null in onDestroy, so every use goes through a
     * safe call.
     */
    private var adapter: AlbumHorizontalAdapter? = null
    /**
     * Assigned in showNameDialogInternal; every findFirstVisibleItemPosition call below reads it,
     * so it must not be touched before onActivityCreated has run.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * One throttled listener (500 ms) shared by all six toolbar views and dispatched on view id.
     */
    private var debouncedClickListener: ThrottledClickListener? = null
    private var nameDialog : InputDialog? = null// save image name/desc
    private var newAlbumName: String = ""//new image name
    private var newAlbumDesc: String = ""//new image desc
    private var isScrolling: Boolean = false
    /**
     * Time of the last accepted share click; further share clicks within 2000 ms of it are
     * ignored.
     */
    private var lastThirdPartyTime = 0L
    /**
     * True from the moment the progress dialog opens until its confirm button is pressed; handler
     * only navigates while it is true, so a result that arrives after cancelling is dropped.
     */
    private var isSharing = false

    //进度条
    private var progressDialog: PercentProgressDialog? =null
    /**
     * Holds the most recent message dialog; each call to showMessageDialog replaces it.
     */
    private var confirmDialog: CommonDialog? =null

    /**
     * 封装一个Handler对象，来刷新界面
     */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //导出成功
            if (horizontalViewModel.picInfoList.size != 0 && isSharing) {
                // The title is the name alone or "name&&desc"; for example, name "cat" and
                // description "sleepy" give "cat&&sleepy".
                var desc = newAlbumName
                if (!TextUtils.isEmpty(newAlbumDesc)) {
                    desc = newAlbumName + "&&" + newAlbumDesc
                }
                // Example: "50%" becomes "50%25", and the encoder on the next lines keeps that "%"
                // as it is.
                desc = desc.replace("%", "%25")//解决文件名带%导致解码失败问题
                // Only the first entry gets the title.
                horizontalViewModel.picInfoList[0].title = desc
                val serialize = com.google.gson.Gson()
                // The whole list is serialized to JSON and carried in the route path.
                val dataList = serialize.toJson(horizontalViewModel.picInfoList)
                // The rest of the JSON is encoded too ("%" is left as escaped above), so "/", "?"
                // and "#" in names and paths stay inside the one path segment.
                val uri = Uri.parse(RoutePaths.lookImagePage() + "/" + Uri.encode(dataList, "%"))
                this@AlbumHorizontalFragment.findNavController().navigate(uri)
                // Clearing the list means a repeated message fails the size check above and does
                // nothing. currentFilePath is reset so the next export starts without a stale
                // path.
                horizontalViewModel.picInfoList.clear()
                progressDialog?.dismiss()
                horizontalViewModel.currentFilePath = ""
            }
        }
    }

    //显示进度条
    private fun showProgressDialog() {
        // Set before the dialog opens, so results that arrive at once are not dropped.
        isSharing = true
        // The confirm button here acts as cancel: it clears isSharing, so handler ignores the
        // pending result, and closes the dialog.
        progressDialog = PercentProgressDialog(requireContext(),R.style.Yyrj_Service_CommonDDialog)
            .setMessage(R.string.ExportingTint)
            .setOnConfirmListener { dialog ->
                isSharing = false
                dialog.dismiss()
            }
        progressDialog?.show()
    }

    /**
     * click share button
     */
    private fun shareCurrentItem() {
        // When AppState.ready is true, the shown item goes to shareFiles with request code 110.
        // Otherwise the file is only scanned into the media store, and a toast reports where it
        // is.
        if(AppState.ready){
            val pictures = horizontalViewModel.picListLiveData.value?.data
            if (pictures != null) {
                // The shown item is the one at the first visible position, which the snap helper
                // keeps aligned.
                val items = arrayListOf(pictures[linearLayoutManager.findFirstVisibleItemPosition()])
                shareFiles(items, requireActivity(), 110)
            }
        }else{
            val pictures = horizontalViewModel.picListLiveData.value?.data
            if (pictures != null) {
                val picture = pictures[linearLayoutManager.findFirstVisibleItemPosition()]
                // videoPath is used as the file location for both pictures and videos.
                val file = File(picture.videoPath.get())
                if(!file.exists()){
                    Toast.makeText(context,picture.getDisplayName() + getContext()?.getString(R.string.FileNotExistTint),Toast.LENGTH_SHORT).show()
                }else{
                    // The MIME type follows mediaType: PICTURE gives "image/jpeg" and anything
                    // else gives "video/mp4".
                    val type = if(picture.mediaType == MediaType.PICTURE) "image/jpeg" else "video/mp4"
                    MediaScannerConnection.scanFile(context, arrayOf(picture.videoPath.get()), arrayOf(type)){path, uri -> onScanCompleted(path, uri)}
                    // The toast ends with the full file path.
                    ToastUtils.showToast(this,getContext()?.getString(R.string.SavedToTint) + picture.videoPath.get())
                }
            }
        }
    }

    /**
     * put the current picture into the export list
     */
    private fun addPictureItem() {

        // Builds a fresh item from the current albumName and path and makes it the only entry of
        // fileList, so each export works on exactly one file.
        val pictureItem = AlbumItemViewModel()
        pictureItem.fileName.set(albumName)
        pictureItem.videoPath.set(path)
        horizontalViewModel.fileList.clear()
        horizontalViewModel.fileList.add(pictureItem)
    }

    /**
     *  set up the horizontal picture list
     */
    private fun showNameDialogInternal() {
        // Builds the adapter, the horizontal layout manager, snapping, and the attach and scroll
        // listeners, then applies the current orientation once. Everything else in the fragment
        // relies on what this sets up.
        adapter = AlbumHorizontalAdapter()
        // Runs when the adapter reports a new file. It hides the shared loading state and, only if
        // the page list has data, adds a non-selectable PICTURE item whose name gets ".jpg"
        // appended ("img01" becomes "img01.jpg") to both the adapter and the shared album list.
        adapter?.fileCallback = { fileName: String?, filePath: String?, thumbPath: String? ->
            albumListViewModel.getShowLoading().value = false
            albumListViewModel.loading.set(false)
            val albumList = horizontalViewModel.picListLiveData.value?.data
            if (albumList != null) {
                //刷新列表
                val item = AlbumItemViewModel()
                item.mediaType = MediaType.PICTURE
                item.selectable = false
                item.videoPath.set(filePath)
                item.fileName.set("$fileName.jpg")
                item.picturePath.set(thumbPath)
                adapter?.addItem(item)
                albumListViewModel.addToAlbumItem(item)
            }
        }

        // A single tap flips full-screen mode on the view model.
        adapter?.singleTabListener = {
            horizontalViewModel.isFullScreenMode = !horizontalViewModel.isFullScreenMode
        }
        linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        binding.albumRecycler.setLayoutManager(linearLayoutManager)
        // The snap helper settles one item in place, which the code then takes as the current item
        // via findFirstVisibleItemPosition.
        val snapHelper: SnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.albumRecycler)
        binding.albumRecycler.adapter = adapter
        // When a player row is attached with its player view model expanded or selected,
        // togglePlayback is called with true for it.
        binding.albumRecycler.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val viewPosition = binding.albumRecycler.getChildAdapterPosition(view)
                LogUtil.i("AlbumHorizontalFragment", "viewPosition $viewPosition")
                // The holder can be missing at this point; in that case the row is skipped.
                val holder = binding.albumRecycler.findViewHolderForAdapterPosition(viewPosition) ?: return
                // Hard cast: every holder the adapter creates must be a BindingViewHolder, or this
                // throws.
                val dataBindingViewHolder = holder as DataBindingViewHolder<*>
                if (dataBindingViewHolder.binding is AbstractThermalPlayerBinding) {
                    if (((dataBindingViewHolder.binding as AbstractThermalPlayerBinding).playerViewModel?.expanded?.get() == true)
                        || (dataBindingViewHolder.binding as AbstractThermalPlayerBinding).playerViewModel?.selected?.get() == true
                    ) {
                        adapter?.togglePlayback(dataBindingViewHolder.binding as AbstractThermalPlayerBinding, true)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

        // State 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; state 2 (settling) is not
        // handled, so the current item updates only once scrolling stops.
        binding.albumRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    0 -> {
                        isScrolling = false
                        val index: Int = linearLayoutManager.findFirstVisibleItemPosition()
                        //check index out of boundary
                        if (index == -1){
                            return
                        }
                        // When scrolling settles, the shown item becomes the current one: its
                        // name, the check icon, the loading flag and the title text are all
                        // refreshed from it.
                        horizontalViewModel.currentPosition = index
                        val pictures = horizontalViewModel.picListLiveData.value?.data

                        if (pictures != null) {
                            //save current file name
                            albumName = pictures[index].fileName.get()
                            // The check icon is selected only for names ending in "raw", e.g.
                            // "x.raw".
                            binding.checkIcon.isSelected = albumName!!.endsWith("raw")
                            val path: String? = pictures[index].getDisplayName()
                            LogUtil.i("AlbumHorizontalFragment", path)
                            // The loading flag follows whether the item reports itself as
                            // encrypted.
                            horizontalViewModel.loadingFlag.set(pictures[index].isEncrypted())
                            horizontalViewModel.observableText.set(path)
                        }
                    }
                    1 -> isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
        binding.albumRecycler.isEnabled = false
        // Applies the current orientation once at setup; later changes arrive through
        // onConfigurationChanged.
        applyOrientation(requireContext().resources.configuration.orientation)
    }

    /**
     * Sizes the shown player's image view to the picture's aspect. It reads only the bounds
     * (inJustDecodeBounds, so no pixels are loaded) and lets ImageLayoutUtils.fit edit the layout
     * params, then gives the same params object to both windowDisplay and playButton. It returns
     * early if there is no holder, no player binding or no picture path. If decoding fails,
     * outWidth and outHeight are -1 and are passed on as they are.
     */
    private fun adjustImageLayout() {
        val index: Int = linearLayoutManager.findFirstVisibleItemPosition()
        val holder: RecyclerView.ViewHolder? = binding.albumRecycler.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            val dataBindingViewHolder = holder as DataBindingViewHolder<*>
            if (dataBindingViewHolder.binding is AbstractThermalPlayerBinding) {
                val binding = dataBindingViewHolder.binding as AbstractThermalPlayerBinding
                val path: String = binding.playerViewModel?.picturePath?.get() ?: return
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val params = binding.windowDisplay.layoutParams
                ImageLayoutUtils.fit(requireContext(), params, options.outWidth, options.outHeight)
                binding.windowDisplay.layoutParams = params
                binding.playButton.layoutParams = params
            }
        }
    }

    /**
     * add click event
     */
    private fun setupClickListeners() {
        /**
         * 为所有的按钮设置一个点击监听器
         */
        debouncedClickListener =  object : ThrottledClickListener(500L){
            // Reads the layout manager from the RecyclerView itself rather than the field, then
            // picks the action by view id.
            override fun onThrottledClick(view: View?) {
                val layoutManager = binding.albumRecycler.layoutManager as LinearLayoutManager
                val id = view?.id
                // Opens the detail route. The path has "/" replaced by "\" so that it fits one
                // route segment, e.g. "/sdcard/a/x.raw" becomes "\sdcard\a\x.raw", and the file
                // name is appended as a second segment.
                if (id == R.id.btn_detail) {
                    val listIndex = layoutManager.findFirstVisibleItemPosition()
                    horizontalViewModel.currentPosition = listIndex
                    val pictures = horizontalViewModel.picListLiveData.value?.data
                    if (pictures != null) {
                        albumName = pictures[listIndex].fileName.get()
                        path = pictures[listIndex].videoPath.get()
                        val AlbumName: String = pictures[listIndex].fileName.get()!!
                        val uri = Uri.parse(RoutePaths.imagePath() + "/" + path?.replace("/","\\") + "/" + AlbumName)
                        Navigation.findNavController(binding.selectIcon).navigate(uri)
                    }
                } else if (id == R.id.btn_share || id == R.id.tv_share) {
                    // Share clicks within 2000 ms of the last accepted one are ignored. An
                    // accepted click shows a toast, then shares after 1500 ms, but only if the
                    // fragment is still added, because shareCurrentItem calls requireActivity.
                    if (System.currentTimeMillis() - lastThirdPartyTime < 2000) {
                        return
                    }
                    lastThirdPartyTime = System.currentTimeMillis()
                    ToastUtils.showToast(this@AlbumHorizontalFragment,getString(R.string.GoToThirdPartyApplications))
                    binding.root.postDelayed({
                        if (isAdded) {
                            shareCurrentItem()
                        }
                    },1500)
                } else if (id == R.id.btn_save) {
                    // Save picks the current item again, then branches on the name suffix. "thm"
                    // shows a failure message. "jpg" shows a message built from the part after "$"
                    // ("a$b.jpg" gives "b.jpg"). "raw" opens the name dialog. Anything else shows
                    // a count message. Each message uses type 0, so confirming only closes it.
                    val listIndex = layoutManager.findFirstVisibleItemPosition()
                    horizontalViewModel.currentPosition = listIndex
                    val pictures = horizontalViewModel.picListLiveData.value?.data
                    if (pictures != null) {
                        albumName = pictures[listIndex].fileName.get()
                        path = pictures[listIndex].videoPath.get()
                    }
                    if (albumName!!.endsWith("thm")) {
                        showMessageDialog(
                            requireActivity().resources.getString(R.string.HotPictureFailedTint),
                            0
                        )
                    } else if (albumName!!.endsWith("jpg")) {
                        showMessageDialog(
                            java.lang.String.format(requireContext().getString(R.string.HotPictureDisapperTint), albumName!!.split("\$")[1]),
                            0
                        )
                    } else if (albumName!!.endsWith("raw")) {
                        NameDialog()
                    } else {
                        showMessageDialog(
                            requireActivity().resources.getString(R.string.HotPictureCountTint),
                            0
                        )
                    }
                } else if (id == R.id.btn_delete || id == R.id.tv_delete) {
                    // Delete asks first; only the positive button runs deleteCurrentItem, with the
                    // same layout manager.
                    val dialog = BottomDialog(requireContext(),R.style.Yyrj_Service_CommonDDialog)
                        .setTitleText(R.string.DeleteConfirmTint)
                        .setNegativeText(R.string.Cancel)
                        .setNegativeClickListener { it.dismiss() }
                        .setPositiveClickListener { dialog -> deleteCurrentItem(dialog, layoutManager) }
                    dialog.show()
                }
            }
        }
        // The back button and the system back key both go through onBackPress. The callback is
        // tied to viewLifecycleOwner, so it is removed along with the view.
        binding.backButton.setOnClickListener { onBackPress() }

        //Monitoring Return Buttons
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPress()
            }
        })

        // The same throttled instance serves all six views, so clicks on different buttons within
        // 500 ms of each other also share one throttle window.
        binding.moreButton.setOnClickListener(debouncedClickListener)
        binding.downloadIcon.setOnClickListener(debouncedClickListener)
        binding.selectIcon.setOnClickListener(debouncedClickListener)
        binding.shareIcon.setOnClickListener(debouncedClickListener)
        binding.deleteIcon.setOnClickListener(debouncedClickListener)
        binding.checkIcon.setOnClickListener(debouncedClickListener)
    }

    /**
     * Updates the current player via selectCurrentItem, then deletes the current item from both
     * the shared album list and the page list. If no shared entry has the same fileName, a new
     * empty AlbumItemViewModel is passed to deleteAlbumItem. The item to show next depends on how
     * many remain: with 5 items, deleting index 4 leaves 4, so index equals the size and index 3
     * is shown; deleting index 2 shows the new index 2, which was formerly index 3.
     */
    private fun deleteCurrentItem(dialog: BottomDialog, layoutManager: LinearLayoutManager) {
        selectCurrentItem()
        val pictures = horizontalViewModel.picListLiveData.value?.data
        val index: Int
        if (pictures == null) {
            // With no page list nothing is removed, and the index is never read because the size
            // check below is skipped.
            index = 0
        } else {
            var item = AlbumItemViewModel()
            albumListViewModel.getAlbumList().value?.data?.find {
                it.fileName.get() == pictures[layoutManager.findFirstVisibleItemPosition()].fileName.get()
            }?.let { item = it }
            albumListViewModel.deleteAlbumItem(item)
            index = layoutManager.findFirstVisibleItemPosition()
            pictures.removeAt(index)
            // The shortened list is reassigned so the adapter takes it up.
            adapter?.albumsList = pictures
        }
        dialog.dismiss()
        if (pictures != null) {
            when (pictures.size) {
                // With nothing left, the page closes itself.
                0 -> Navigation.findNavController(binding.downloadIcon).popBackStack()
                1 -> horizontalViewModel.observableText.set(pictures[0].getDisplayName())
                else -> {
                    // the last item was removed, move to the new last one
                    if (index == pictures.size) {
                        horizontalViewModel.observableText.set(pictures[index - 1].getDisplayName())
                        binding.albumRecycler.scrollToPosition(index - 1)
                    } else {
                        horizontalViewModel.observableText.set(pictures[index].getDisplayName())
                        binding.albumRecycler.scrollToPosition(index)
                    }
                }
            }
        }
    }

    /**
     * Updates the current player through selectCurrentItem before popping the back stack.
     */
    fun onBackPress() {
        selectCurrentItem()
        Navigation.findNavController(binding.backButton).popBackStack()
    }

    /**
     * Order matters: the adapter and layout manager are created first, then click handlers and
     * observers are registered, then the album is loaded. The final line publishes every entry
     * that is neither selectable nor hidden as a new list. That list is empty if the shared album
     * has no data. The picListLiveData observer then binds it and scrolls to albumName.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showNameDialogInternal()
        applyListParam()
        setupClickListeners()
        observeViewModel()
        val rootDir = LocalFileUtils.getRootDir()
        val context = requireContext()
        albumListViewModel.loadAlbumFromFile(rootDir, context)
        horizontalViewModel.picListLiveData.value = Resource2.success(ObservableArrayList<AlbumItemViewModel>().apply { albumListViewModel.getAlbumList().value?.data?.filter { !it.selectable && !it.hidden }?.let { addAll(it) } })
    }

    /**
     * Progress arrives as a fraction and is shown as a percent; for example, 0.42 becomes 42.
     */
    private fun observeViewModel() {
        horizontalViewModel.progressLiveData.observe(viewLifecycleOwner) {
            if (progressDialog != null) progressDialog!!.setProgress3((it * 100).toInt())
        }
        // A null result is ignored, and the value is reset to null after handling, so a
        // redelivered result does nothing. An empty list counts as success and posts the
        // navigation message.
        horizontalViewModel.resultPathsLiveData.observe(viewLifecycleOwner) { destroyedPaths ->
            if (destroyedPaths == null) {
                return@observe
            }
            progressDialog?.setProgress3(100)
            if (destroyedPaths.size == 0) {
                handler.sendEmptyMessageDelayed(1, 50)
            } else {
                // Each path is split on "_" and its last part is kept with "$" removed, followed
                // by " 、". For example, "a_b_$x1" and "c_$y2" give "x1 、y2 、", and the substring
                // drops the final character.
                val nameBuilder = StringBuffer()
                for (destroyedPath in destroyedPaths) {
                    val destroyedFiles = destroyedPath.split("_").toTypedArray()
                    nameBuilder.append(destroyedFiles[destroyedFiles.size - 1].replace("$", "") + " \u3001")
                }
                progressDialog?.dismiss()
                // Type 1: confirming this warning posts the same navigation message as a full
                // success.
                showMessageDialog(
                    java.lang.String.format(requireContext().getString(R.string.HotPictureDestroyTint), nameBuilder.substring(0, nameBuilder.length - 1))
                    , 1)
                horizontalViewModel.resultPathsLiveData.value = null
            }
        }
        horizontalViewModel.picListLiveData.observe(viewLifecycleOwner) {
            // Only SUCCESS results with data reach the adapter.
            if(it == null || it.status != ResultStatus.SUCCESS) return@observe
            it.data?.let { items ->
                adapter?.albumsList = items
                items.forEachIndexed { index, albumItemViewModel ->
                    if (albumItemViewModel.fileName.get() == albumName) {
                        horizontalViewModel.observableText.set(albumItemViewModel.getDisplayName())
                        binding.albumRecycler.scrollToPosition(index)
                        horizontalViewModel.currentPosition = index
                    }
                }
            }
        }

        AppState.statusLiveData.observe(viewLifecycleOwner) { update ->
            update?.getContentIfNotHandled()?.let { isNeedToUpdate ->
                LogUtil.i("AlbumHorizontalFragment", "offlineFileUpdateViewModel() isNeedToUpdate : [ $isNeedToUpdate ]")
                // Acts only when getContentIfNotHandled yields true. The loading state is hidden
                // first.
                if (isNeedToUpdate) {
                    albumListViewModel.getShowLoading().value = false
                    albumListViewModel.loading.set(false)
                    val pictures = ArrayList<AlbumItemViewModel>()
                    // Pending offline files become non-selectable PICTURE items named with ".raw"
                    // appended. They are added to the shared album list, reversed, given to the
                    // adapter, and the pending list is cleared; the title shows the first item
                    // after the reversal.
                    if (AppState.offlineFiles.isNotEmpty()) {
                        for (oneOfflinePicInfo in AppState.offlineFiles) {
                            val item = AlbumItemViewModel()
                            item.mediaType = MediaType.PICTURE
                            item.selectable = false
                            item.videoPath.set(oneOfflinePicInfo.filePath)
                            item.fileName.set(oneOfflinePicInfo.fileName + ".raw")
                            item.picturePath.set(oneOfflinePicInfo.thumbnailsPath)
                            albumListViewModel.addToAlbumItem(item)
                            pictures.add(item)
                        }
                        pictures.reverse()
                        horizontalViewModel.observableText.set(pictures[0].getDisplayName())
                        adapter?.addItems(pictures)
                        AppState.offlineFiles.clear()
                    }
                    // The position is shifted by the number of items added, e.g. 2 plus 3 new
                    // items gives 5; it is unchanged when none were added.
                    horizontalViewModel.currentPosition = horizontalViewModel.currentPosition + pictures.size

                    // A single updated offline file replaces the name, path and thumbnail of the
                    // shared album entry whose name matches the item at the current position, then
                    // it is cleared so it is applied once.
                    if (AppState.offlineFile != null) {
                        val localFiles = horizontalViewModel.picListLiveData.value?.data
                        if (localFiles != null) {
                            val pictureItem = albumListViewModel.getAlbumList().value?.data?.find {
                                it.fileName.get() == localFiles[horizontalViewModel.currentPosition].fileName.get()
                            }
                            pictureItem?.let {
                                it.fileName.set(AppState.offlineFile?.fileName)
                                it.videoPath.set(AppState.offlineFile?.filePath)
                                it.picturePath.set(AppState.offlineFile?.thumbnailsPath)
                            }
                            adapter?.albumsList = localFiles
                            AppState.offlineFile = null
                        }
                    }

                    // Each flag is cleared before it is acted on, so one status event handles it
                    // only once.
                    if (getSharedViewModel().needsRefresh) {
                        getSharedViewModel().needsRefresh = false
                        adapter?.notifyDataSetChanged()
                        binding.albumRecycler.scrollToPosition(0)
                    }
                    // Stamps the current item with the present time, writes its picture path back
                    // as a string, stores it at the same position, and rebinds only that row.
                    if (getSharedViewModel().needsSelect) {
                        getSharedViewModel().needsSelect = false
                        val list = adapter?.albumsList
                        list?.let {
                            val data = list[horizontalViewModel.currentPosition]
                            if (data != null) {
                                data.timestamp.set(System.currentTimeMillis())
                                data.picturePath.set(data.picturePath.get().toString())
                                adapter?.let {
                                    it.albumsList?.let {
                                        it[horizontalViewModel.currentPosition] = data
                                    }
                                }
                            }
                        }
                        adapter?.notifyItemChanged(horizontalViewModel.currentPosition) //可以刷新数据
                    }
                }
            }
        }
    }


    /**
     * Portrait refits the image before leaving fullscreen; landscape enters fullscreen before
     * refitting. Any other value changes nothing. isLandscape records which case ran.
     */
    private fun applyOrientation(orientation: Int) {
        LogUtil.i("AlbumHorizontalFragment", "orientation $orientation")
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                adjustImageLayout()
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.isLandscape = false
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                horizontalViewModel.isLandscape = true
                adjustImageLayout()
            }
        }
    }

    /**
     * The horizontal view model is scoped to this fragment, while the album list view model is
     * scoped to the activity and so shared with other fragments of that activity. The requested
     * orientation is set to unspecified so the screen can rotate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentActivity: Activity? = activity
        if (fragmentActivity != null) {
            viewModelFactory = ViewModelFactory.getInstance(fragmentActivity.application)
            horizontalViewModel = ViewModelProviders.of(this,viewModelFactory).get(AlbumHorizontalViewModel::class.java)
            albumListViewModel = ViewModelProviders.of(requireActivity(),viewModelFactory).get(AlbumListViewModel::class.java)
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        binding = AbstractAlbumHorizontalFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(horizontalViewModel)
        return binding.root
    }

    /**
     * Dropping both lambdas and the adapter releases the references they hold to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("AlbumHorizontalFragment", "onDestroy")
        adapter?.fileCallback = null
        adapter?.singleTabListener = null
        adapter = null


    }

    override fun onDestroyView() {
        // Leaving the page (back) stops the shown video's player.
        val shown = binding.albumRecycler.findViewHolderForAdapterPosition(linearLayoutManager.findFirstVisibleItemPosition())
        ((shown as? DataBindingViewHolder<*>)?.binding as? AbstractThermalPlayerBinding)?.let { adapter?.resetPlayback(it) }
        super.onDestroyView()
        // Undoes the fullscreen flag from landscape and the keep-screen-on flag from
        // onViewCreated.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        LogUtil.i("AlbumHorizontalFragment", "onDestroyView")
    }

    /**
     * Updates the shown player's state and forces the portrait layout, which clears fullscreen
     * while the page is not in front.
     */
    override fun onPause() {
        super.onPause()
        updateCurrentItemState()
        applyOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Reapplies the player state and the check icon, which is selected only for names ending in
     * "raw".
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, false)
        updateCurrentItemState()
        binding.checkIcon.setSelected(albumName!!.endsWith("raw"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * Keeps the screen on for as long as this view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * retainInstance keeps this instance across configuration changes, so albumName and path are
     * read from the arguments only when it is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumName = arguments?.getString("albumName")
        path = arguments?.getString("path")
        retainInstance = true
    }

    companion object {
        /**
         * scan complete callback, only logs the scanned path
         */
        private fun onScanCompleted(path: String, uri: Uri?) {
            LogUtil.d("shareBtn", "onScanCompleted : $path")
        }
    }

    //message dialog; type 1 continues the export after confirming
    private fun showMessageDialog(data: String, type: Int) {
        confirmDialog =
            CommonDialog(requireContext(),R.style.Yyrj_Service_CommonDDialog)
                .withMessage(data)
                .withConfirmText(R.string.Confirm)
                .withCancelListener { dialog ->
                    dialog.dismiss()
                }
                .withConfirmListener { dialog->
                    dialog.dismiss()
                    if(type == 1){
                        handler.sendEmptyMessageDelayed(1, 50)
                    }
                }
        confirmDialog?.show()
    }

    //share name and description dialog
    private fun NameDialog() {
        nameDialog = InputDialog(requireContext(), R.style.Yyrj_Service_CommonDDialog)
            .withLeftClickListener {dialog ->
                dismissNameDialog(dialog)
            }
            .withRightClickListener {dialog ->
                onNameDialogConfirmed(dialog)
            }

        nameDialog?.show()
    }

    /**
     * An empty title shows a toast, but only while the fragment is added, and keeps the dialog
     * open. Otherwise the name and description are saved first, because handler reads them later.
     * showProgressDialog then sets isSharing before resetAndStart begins the work.
     */
    private fun onNameDialogConfirmed(dialog: InputDialog) {
        if (TextUtils.isEmpty(dialog.getTitleText())) {//名字不能为空
            if(isAdded){
                ToastUtils.showToast(this,requireActivity().resources.getString(R.string.TheNameIsRequired))
            }
        } else {
            newAlbumName = dialog.getTitleText()
            newAlbumDesc = dialog.getDescText()
            DisplayUtils.hideKeyboard(this, dialog.getTitleEdit())
            dialog.dismiss()
            addPictureItem()
            showProgressDialog()
            horizontalViewModel.resetAndStart()
        }
    }

    private fun dismissNameDialog(dialog: InputDialog) {
        dialog.dismiss()
    }

    /**
     * Passes true to togglePlayback for the shown player row; if no holder is found, it logs and
     * returns.
     */
    private fun selectCurrentItem() {
        val index: Int = linearLayoutManager.findFirstVisibleItemPosition()
        val viewHolder: RecyclerView.ViewHolder? = binding.albumRecycler.findViewHolderForAdapterPosition(index)
        if (viewHolder == null) {
            LogUtil.e("AlbumHorizontalFragment", "findViewHolderForAdapterPosition find null")
            return
        }
        val holder: RecyclerView.ViewHolder? = binding.albumRecycler.findViewHolderForAdapterPosition(index)
        val dataBindingViewHolder = holder as DataBindingViewHolder<*>
        if (dataBindingViewHolder.binding is AbstractThermalPlayerBinding) {
            adapter?.togglePlayback(dataBindingViewHolder.binding as AbstractThermalPlayerBinding, true)
        }
    }

    /**
     * An expanded player gets togglePlayback(true). A selected player that is not allSelected gets
     * togglePlayback(false). Any other state is left alone.
     */
    private fun updateCurrentItemState() {
        val index = linearLayoutManager.findFirstVisibleItemPosition()
        val holder = binding.albumRecycler.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            val dataBindingViewHolder = holder as DataBindingViewHolder<*>
            if (dataBindingViewHolder.binding is AbstractThermalPlayerBinding) {
                val viewHolder = dataBindingViewHolder.binding as AbstractThermalPlayerBinding
                //播放状态
                if (viewHolder.playerViewModel?.expanded?.get() == true) {
                    adapter?.togglePlayback(viewHolder, true)
                } else if (viewHolder.playerViewModel?.selected?.get() == true) {
                    if (viewHolder.playerViewModel?.allSelected?.get() != true) {
                        adapter?.togglePlayback(viewHolder, false)
                    }
                }
            }
        }
    }

    /**
     * Sets the loading flag when any "_" separated part of the name is exactly "E". For example,
     * "IMG_E_01.raw" gives true, "IMG_EX_01" gives false, and a null name gives false.
     */
    private fun applyListParam() {
        val albumNameStrings = albumName?.split("_")
        horizontalViewModel.loadingFlag.set(albumNameStrings != null && albumNameStrings.contains("E"))
    }
}
