/*
 * Shows a grid of captured pictures and videos and sends the user's actions on it to other
 * navigation pages. The grid is backed by an AlbumListViewModel taken at activity scope. onCreate
 * obtains the view model, onCreateView inflates the binding and reads the arguments, and
 * onActivityCreated builds and sizes the adapter before it binds listeners and observers, so these
 * only attach once the view exists. Results come back through LiveData observers (album list,
 * migration state, share status, selection counts, processing results, progress), and these drive
 * the dialogs. In the filtering flow, selected files are counted by name, the user confirms tips
 * and enters a name, startProcessing runs under a progress dialog, and the handler then opens the
 * look-image page with the results as JSON.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bratenex.viewmodel.AlbumViewModelFactory
import base.app.module.route.RoutePaths
import com.common.base.util.log.Logger
import app.util.ScreenUtils
import com.google.gson.Gson
import com.dalsabex.library.util.MmkvUtils
import com.hjq.toast.ToastUtils
import hik.common.yyrj.businesscommon.BaseFragment
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import hik.common.yyrj.businesscommon.utils.SystemRightUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.ui.uicommon.InputDialog
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.uicommon.ext.saveRecentNames
import hik.common.yyrj.uicommon.ext.showToast
import hik.common.yyrj.uicommon.widget.PercentProgressDialog
import hik.pm.service.albumlib.R
import hik.pm.service.albumlib.databinding.AlbumPreviewBinding
import hik.service.yyrj.thermalalbum.util.dpToPx
import hik.service.yyrj.thermalalbum.util.isTablet
import hik.common.yyrj.businesscommon.Event
import hik.service.yyrj.thermalalbum.util.LongPressHelper

class ImageManagerFragment : BaseFragment() {
    /**
     * Assigned in onCreate from the AlbumViewModelFactory instance for the application; reading it
     * before then throws because it is lateinit.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onActivityCreated and released in onDestroy; its constructor callback writes each
     * selection count into selectCount.
     */
    private var thumbnailAdapter: AlbumAdapter? = null

    /**
     * Obtained with the host activity as owner, so other fragments of the same activity get this
     * same instance and it outlives this fragment; if activity is null in onCreate it stays
     * uninitialised and onCreateView throws.
     */
    private lateinit var mManagerListViewModel: AlbumListViewModel

    private lateinit var imageManagerBinding: AlbumPreviewBinding

    /**
     * Built when the migration state is 1 and dismissed when it becomes 0 or 99.
     */
    private var migrationDialog: ActionViewHolder? = null

    /**
     * Notified with the key "albumName" and the file name each time an item opens the picture
     * page; the setter is private to this class.
     */
    var pathsChangedListener: OnPathsChangedListener? = null
        private set

    /**
     * Non-cancellable loading dialog created in onCreateView; onListResult and onOperationStatus
     * show and dismiss it.
     */
    private lateinit var statusDialog: ActionViewHolder

    /**
     * Wall-clock time of the last accepted share tap, used for the 2000 ms debounce.
     */
    private var lastClickTime = 0L
    private var tipDialog: BottomDialog? = null
    private var hotPictureDialog: BottomDialog? = null
    private var nameDialog: InputDialog? = null
    private var progressDialog: PercentProgressDialog? = null
    /**
     * Set true when the progress dialog opens and false when its confirm button closes it; the
     * handler navigates only while it is true, so closing the dialog stops the pending navigation.
     */
    private var isFirstDeleteItem = false


    /**
     * Only the key "current_time" is used; it holds the uptime of the latest item tap for the 500
     * ms debounce.
     */
    private var clickTimes: HashMap<String, Long> = HashMap()

    /**
     * Enabled from the start, so system back clicks btn_back and takes the same fromType routing
     * as the on-screen button.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            imageManagerBinding.root.findViewById<View>(R.id.btn_back)!!.performClick()
        }
    }

    /**
     * While edit is true the bottom selection bar is hidden, otherwise it is shown; when the view
     * is null (before onCreateView or after onDestroyView) nothing changes.
     */
    private fun updateSelectionVisibility() {
        val listViewModel =
            mManagerListViewModel

        val rl_select_bottom = view?.findViewById<LinearLayoutCompat>(R.id.rl_select_bottom)

        if (listViewModel.edit.get()) {
            rl_select_bottom?.visibility = View.GONE
        } else {
            rl_select_bottom?.visibility = View.VISIBLE
        }
    }

    /**
     * Called from onActivityCreated once the view exists; the !! lookups throw if btn_back, rv,
     * ly_navtab_filterimg or reportButton is missing from the layout.
     */
    private fun bindListeners() {
        imageManagerBinding.root.findViewById<RecyclerView>(R.id.rv)!!.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    "onScrollStateChanged: " + recyclerView.layoutManager as LinearLayoutManager
                }
            })
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        view?.findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener {
            // Edit mode is cleared before leaving so the shared view model does not keep it for
            // the next screen.
            mManagerListViewModel.edit.set(false)
            backPressedCallback.isEnabled = true
            // For "F2Preview", "F1Preview" and "Remote" a deep link is opened and this fragment is
            // popped inclusively, so back does not return here; any other value, including the
            // string "null" when the argument is absent, falls to a normal back.
            when (fromType) {
                "F2Preview" -> {
                    findNavController().navigate(
                        Uri.parse("navGraphViewer://viewerFragment"),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.imageManagerFragment, true)
                            .build()
                    )

                }
                "F1Preview" -> {
                    findNavController().navigate(
                        Uri.parse("MobileOnline://OnlineMobileFragment/0"),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.imageManagerFragment, true)
                            .build()
                    )
                }
                "Remote" -> {
                    findNavController().navigate(
                        Uri.parse("hikThermalOnline://onlineReFragment/0"),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.imageManagerFragment, true)
                            .build()
                    )
                }
                else -> {
                    // Disabled first; otherwise onBackPressed would be dispatched to this same
                    // callback and click btn_back again.
                    backPressedCallback.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        imageManagerBinding.shareButton.setOnClickListener {
            // Example: a tap at t=10000 is accepted, a tap at 11500 is ignored (1500 < 2000), and
            // a tap at 12100 is accepted again.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            val tip = getString(R.string.GoToThirdPartyApplications)
            showToast(this, tip)
            // The export starts 1500 ms after the toast; delayedShare checks isAdded because the
            // fragment may be detached by then.
            imageManagerBinding.root.postDelayed(Runnable {
                delayedShare()
            }, 1500)
        }
        imageManagerBinding.selectButton.setOnClickListener { v ->
            saveToGallery(v)
        }
        view?.findViewById<LinearLayoutCompat>(R.id.ly_navtab_filterimg)!!
            .setOnClickListener {
                val filterImageUri = Uri.parse(RoutePaths.filterImagePage())
                // Clear the whole back stack before opening the page
                while (findNavController().popBackStack()) {
                }
                findNavController().navigate(filterImageUri)
            }

        imageManagerBinding.imageView.setOnClickListener {
            navigateToFolder()
        }
        // The no-argument Handler uses the looper of the calling thread; the cancel icon gets a
        // separate tap action and long-press action through LongPressHelper, which receives the
        // 5000 ms value.
        val handler = Handler()
        LongPressHelper.setClickAndLongPressListener(
            handler,
            view?.findViewById(R.id.iv_cancel),
            5000L,
            { view -> onCancelClick(view) },
            { view -> onLongPressClick(view) })
        // The delete button does not delete anything; onDeleteClick only switches the list into
        // edit mode.
        imageManagerBinding.deleteButton.setOnClickListener { v -> onDeleteClick(v) }
        // The report of the chosen pictures (enabled while the choice can be processed): the
        // counts are checked, then their name is asked (onCountsChanged).
        view?.findViewById<ImageView>(R.id.reportButton)!!.setOnClickListener {
            // The flag passed is the current selectable value, which onBoolean copies from
            // getEditLive; onCountsChanged opens the name dialog directly when it is true and
            // shows the tips first when it is false.
            mManagerListViewModel.setResultVisible(mManagerListViewModel.selectable.get())
        }
    }


    /**
     * Runs from the delayed post in the share listener, so it has to check that the fragment is
     * still attached before it uses requireActivity.
     */
    private fun delayedShare() {
        if (isAdded) {
            mManagerListViewModel.startExport(requireActivity())
        }
    }

    /**
     * storageDialog is built up front but is shown only when WRITE_EXTERNAL_STORAGE is not held.
     * When the permission is held and the in-app media-save check fails, a confirm dialog records
     * STORAGE_FOR_MEDIA_SAVE and then shares; when both hold, sharing starts at once. Both
     * checkAndSavePermission branches behave the same except for the dialog tag.
     */
    private fun saveToGallery(view: View) {
        val storageDenyMsg: String = buildPermissionMessage(
            requireActivity(),
            R.string.happylife_thermal_set_permission_guide,
            R.string.happylife_thermal_set_setting_guide,
            R.string.happylife_thermal_set_setting_str
        )
        val activity = requireActivity()
        val storageDialog = requireActivity().createSureDialog(
            R.color.dialog_icon,
            activity.resources.getString(R.string.RequestStoragePermission),
            storageDenyMsg, false, {
                // Only the first time is the system dialog requested. After a previous request
                // (denied once or for good), the user is sent to app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && !SystemRightUtils.isStorageForMediaSaveAllowed()
                ) {
                    // The flag is stored before the system request is made;
                    // onRequestPermissionsResult stores it again on a grant before it shares.
                    MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                    // Request code 201 is matched in onRequestPermissionsResult, which continues
                    // the share.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 201
                    )
                } else {
                    requireActivity().openAppSettings()
                }
            }
        )
        // Before Android M storage permission is granted at install time, so only the in-app
        // media-save check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkAndSavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!SystemRightUtils.isStorageForMediaSaveAllowed()) {
                        requireActivity().createSureDialog(
                            R.color.dialog_icon,
                            activity.resources.getString(R.string.RequestStoragePermission),
                            storageDenyMsg, true, {
                                MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                                mManagerListViewModel.shareSelected(view)
                            }
                        ).show(childFragmentManager, "")
                    } else {
                        mManagerListViewModel.shareSelected(view)
                    }
                } else {
                    storageDialog.show(activity.supportFragmentManager, "")
                }
            } else {
                if (activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!SystemRightUtils.isStorageForMediaSaveAllowed()) {
                        requireActivity().createSureDialog(
                            R.color.dialog_icon,
                            activity.resources.getString(R.string.RequestStoragePermission),
                            storageDenyMsg, true, {
                                MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                                mManagerListViewModel.shareSelected(view)
                            }
                        ).show(childFragmentManager, "")
                    } else {
                        mManagerListViewModel.shareSelected(view)
                    }
                } else {
                    storageDialog.show(activity.supportFragmentManager, "tosetting")
                }
            }
        } else {
            if (!SystemRightUtils.isStorageForMediaSaveAllowed()) {
                requireActivity().createSureDialog(
                    R.color.dialog_icon,
                    activity.resources.getString(R.string.RequestStoragePermission),
                    storageDenyMsg, true, {
                        MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                        mManagerListViewModel.shareSelected(view)
                    }
                ).show(
                    childFragmentManager, ""
                )
            } else {
                mManagerListViewModel.shareSelected(view)
            }
        }
    }

    /**
     * The back stack is cleared, then the search page opens with "/false"; a navigation exception
     * is logged and not rethrown.
     */
    private fun onCancelClick(view: View?) {
        try {
            val searchUri = Uri.parse(RoutePaths.onlineSearchPage() + "/false")
            // Clear the whole back stack before opening the page
            while (findNavController().popBackStack()) {
            }
            findNavController().navigate(searchUri)
        } catch (e: Exception) {
            Logger.log("ImageManagerFragment", "navigation$e")
        }
    }

    /**
     * Shows the EggTint tip through showTipMessage, which asks for privacy consent first if it has
     * not been given, and returns true.
     */
    private fun onLongPressClick(view: View?): Boolean {
        val tipMessage = resources.getString(R.string.EggTint)
        showTipMessage(tipMessage)
        return true
    }

    /**
     * Without privacy consent only the privacy dialog is shown. Refusing initialises as a visitor
     * and stores both flags as false, agreeing runs initSdk and stores them as true. The method
     * returns either way, so edit mode starts only on the next tap.
     */
    private fun onDeleteClick(view: View?) {
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            val manager = childFragmentManager
            PrivacyDialog.show(
                manager,
                {
                    SdkLaterInit.getInstance()
                        .initAsVisitor()
                    SadpDeviceStore.getInstance()
                        .isPrivacyAgreed = false
                    SadpDeviceStore.getInstance()
                        .isSdkInitialized = false
                },
                {
                    SdkLaterInit.getInstance()
                        .initSdk()
                    SadpDeviceStore.getInstance()
                        .isPrivacyAgreed = true
                    SadpDeviceStore.getInstance()
                        .isSdkInitialized = true
                }
            )
            return
        }
        val listViewModel =
            mManagerListViewModel
        // Each item is put into edit mode and deselected, and "all" is cleared, so every selection
        // starts empty.
        listViewModel.edit.set(true)
        listViewModel.all.set(false)
        val itemViewModels =
            listViewModel.getAlbumList().value?.data
        if (itemViewModels != null) {
            for (itemViewModel in itemViewModels) {
                itemViewModel.editMode.set(true)
                itemViewModel.selected.set(false)
            }
        }
    }

    /**
     * Called once per view from onActivityCreated; the LiveData observers are bound to
     * viewLifecycleOwner and stop with the view.
     */
    private fun observeViewModel() {
        // The state is kept by the shared view model; each new view observes it again and gets its
        // current value.
        getSharedViewModel().migrationState.observe(viewLifecycleOwner, Observer { integer ->
            onMigrationState(
                integer
            )
        })
        mManagerListViewModel.getEditLive().observe(viewLifecycleOwner, Observer { b ->
            onBoolean(b)
        })
        mManagerListViewModel.getAlbumList().observe(viewLifecycleOwner, Observer { arrayListResource ->
            onListResult(arrayListResource)
        })
        // This data-binding callback is not tied to a lifecycle owner; it keeps the bottom bar in
        // step with every change of edit.
        mManagerListViewModel.edit.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateSelectionVisibility()
            }

        })
        mManagerListViewModel.getErrorLive().observe(
            viewLifecycleOwner,
            Observer { storageEvent ->
                onErrorResult(storageEvent)
            })
        mManagerListViewModel.getShareLive().observe(
            viewLifecycleOwner,
            Observer { statusEvent ->
                onOperationStatus(
                    statusEvent
                )
            })
        mManagerListViewModel.getResultLive().observe(viewLifecycleOwner, Observer { picNameList ->
            onFilePaths(picNameList)
        })
        mManagerListViewModel.getResultVisible().observe(
            viewLifecycleOwner,
            Observer { fileCountChange ->
                onCountsChanged(fileCountChange)
            })
        mManagerListViewModel.getProgressLive().observe(viewLifecycleOwner, Observer { progress ->
            onProgress(progress)
        })
    }

    /**
     * Routing by value: 1 shows a non-cancellable migrating dialog and -1 clears the shared state.
     * 0 dismisses the dialog and, before the first onStop, posts Event(true) to the error
     * LiveData, which reloads the album through onErrorResult. 99 dismisses, shows a failure toast
     * and on API 25+ opens the system storage management screen. Null and any other value do
     * nothing.
     */
    private fun onMigrationState(integer: Int?) {
        Logger.log(
            "ImageManagerFragment",
            "migration state $integer"
        )
        if (integer == null || integer != 1) {
            if (integer != null && integer == -1) {
                getSharedViewModel().clearMigrationState()
            } else if (integer == null || integer != 0) {
                if (integer != null && integer == 99) {
                    migrationDialog?.dismiss()
                    ToastUtils.show(resources.getString(R.string.happylife_thermal_mobile_sdcard_migrate_fail))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val storageSpaceIntent = Intent()
                        storageSpaceIntent.action = "android.os.storage.action.MANAGE_STORAGE"
                        startActivityForResult(storageSpaceIntent, 0)
                    }
                }
            } else {
                migrationDialog?.dismiss()
                if (isFirstStart) mManagerListViewModel.getErrorLive().setValue(
                    Event(true)
                )
            }
        } else {
            migrationDialog =
                ActionViewHolder(requireContext(), R.style.CommonDialog)
                    .setMessage(R.string.DataMigrating)
                    .setDialogCancelable(false)
            migrationDialog?.show()
        }
    }

    /**
     * A null value is ignored; otherwise selectable mirrors the edit LiveData.
     */
    private fun onBoolean(b: Boolean?) {
        if (b != null) {
            mManagerListViewModel.selectable.set(b)

        }
    }

    /**
     * Only a SUCCESS result with data is handled. Items that are neither selectable nor hidden are
     * counted, and if none remain, empty is set and edit mode is left. The adapter still receives
     * the full list; for example 3 items, two hidden and one selectable, set empty to true while
     * all 3 go to the adapter.
     */
    private fun onListResult(arrayListResource: Resource2<ObservableArrayList<AlbumItemViewModel>>?) {
        if (arrayListResource == null) return
        if (arrayListResource.status == ResultStatus.SUCCESS) {
            val itemViewModels =
                arrayListResource.data
            if (itemViewModels != null) {
                mManagerListViewModel.loading.set(false)
                val finalItemViewModels = ArrayList<AlbumItemViewModel>()
                for (itemViewModel in itemViewModels) {
                    val local =
                        !itemViewModel.selectable && !itemViewModel.hidden
                    if (local) {
                        finalItemViewModels.add(itemViewModel)
                    }
                }
                val length = finalItemViewModels.size
                if (length == 0) {
                    mManagerListViewModel.empty
                        .set(true)
                    mManagerListViewModel.edit
                        .set(false)
                } else {
                    mManagerListViewModel.empty
                        .set(false)
                }
                thumbnailAdapter?.albumsList = itemViewModels
                // The xml cleanup runs once; the stored marker prevents repeating it
                if (SadpDeviceStore.getInstance()
                        .isPrivacyAgreed && MmkvUtils.getString(
                        "delete_xml"
                    ) != "1.14.0"
                ) {
                    // The dialog is shown and dismissed within this same call around
                    // checkRawFiles; the marker is written after checkRawFiles returns, so an
                    // exception there leaves the cleanup to run on the next list result.
                    statusDialog.setMessage(R.string.Processing)
                    statusDialog.show()
                    mManagerListViewModel.checkRawFiles(itemViewModels)
                    MmkvUtils.putString("delete_xml", "1.14.0")
                    statusDialog.dismiss()
                }
            }
        }
    }

    /**
     * getContentIfNotHandled hands out the content once, so a re-delivered event does not reload;
     * true sets loading and reloads from the capture directory.
     */
    private fun onErrorResult(storageEvent: Event<Boolean>?) {
        if (storageEvent != null) {
            val storage = storageEvent.getContentIfNotHandled()
            if (storage != null && storage) {
                mManagerListViewModel.loading.set(true)
                mManagerListViewModel.loadAlbumFromFile(
                    LocalFileUtils.getCaptureDir(),
                    requireContext()
                )
            }
        }
    }

    /**
     * Each event is consumed once: true shows the status dialog, false shows an OperationFailed
     * toast and dismisses it.
     */
    private fun onOperationStatus(statusEvent: Event<Boolean>?) {
        if (statusEvent != null) {
            val storage = statusEvent.getContentIfNotHandled()
            if (storage != null) {
                if (storage) {
                    statusDialog.show()
                } else {
                    Toast.makeText(
                        context,
                        R.string.OperationFailed,
                        Toast.LENGTH_SHORT
                    ).show()
                    statusDialog.dismiss()
                }
            }
        }
    }

    /**
     * For an empty list, message 1 is sent after 50 ms, and the handler navigates if resultList
     * has entries. For a non-empty list, each name is cut to its last "_" segment with "$" removed
     * and joined with " 、"; the last character is dropped. Example: ["x_a$", "y_b"] gives "a 、b 、"
     * and then "a 、b ".
     */
    private fun onFilePaths(picNameList: List<String>?) {
        if (picNameList == null)
            return
        progressDialog?.setProgress3(100)
        if (picNameList.size == 0) {
            handler.sendEmptyMessageDelayed(1, 50)
        } else {
            val sb = StringBuffer()
            for (picName in picNameList) {
                val picNameArray = picName.split("_")
                sb.append(picNameArray[picNameArray.size - 1].replace("$", "") + " 、")
            }
            progressDialog?.dismiss()
            showHotPictureTip(
                String.format(
                    requireContext().getString(R.string.HotPictureDestroyTint),
                    sb.substring(0, sb.length - 1)
                ), 1
            )
            // Resetting to null, which this observer ignores, keeps a later observation from
            // showing the same tip again.
            mManagerListViewModel.getResultLive().setValue(null)
        }
    }

    /**
     * Counters are reset, then each selected item is classified by a substring anywhere in its
     * name, checked in the order mp4, jpg, thm, so "a.jpg.mp4" counts as video. With
     * fileCountChange true the name dialog opens. Otherwise the first matching rule wins: any
     * video, any jpg (names listed, which=2), more than 16 others, any thm; if none match, nothing
     * is shown.
     */
    private fun onCountsChanged(fileCountChange: Boolean) {
        mManagerListViewModel.videoCount = 0
        mManagerListViewModel.jpgCount = 0
        mManagerListViewModel.otherCount = 0
        mManagerListViewModel.thmCount = 0
        val itemViewModels = mManagerListViewModel.getSelectedAlbumList()
        itemViewModels?.forEach {
            when {
                it.fileName.get()!!.contains("mp4") -> {

                    mManagerListViewModel.videoCount = mManagerListViewModel.videoCount + 1
                }
                it.fileName.get()!!.contains("jpg") -> {
                    mManagerListViewModel.jpgCount = mManagerListViewModel.jpgCount + 1
                }
                it.fileName.get()!!.contains("thm") -> {
                    mManagerListViewModel.thmCount =
                        mManagerListViewModel.thmCount + 1
                }
                else -> {
                    mManagerListViewModel.otherCount = mManagerListViewModel.otherCount + 1
                }
            }
        }
        if (fileCountChange) {
            showHotPictureDialog()
        } else {
            if (mManagerListViewModel.videoCount > 0) {
                showHotPictureTip(
                    requireActivity().resources.getString(R.string.HotPictureCountTint),
                    0
                )
            } else if (mManagerListViewModel.jpgCount > 0) {
                // The names are built as in onFilePaths; sb is never empty here because jpgCount >
                // 0 means at least one name matched "jpg".
                val sb = StringBuffer()
                itemViewModels?.forEach {
                    if (it.fileName.get()!!.contains("jpg")) {
                        val picNameArray = it.fileName.get()!!.split("_")
                        sb.append(picNameArray[picNameArray.size - 1].replace("$", "") + " 、")
                    }
                }
                showHotPictureTip(
                    String.format(
                        requireContext().getString(R.string.HotPictureDisapperTint),
                        sb.substring(0, sb.length - 1)
                    ), 2
                )
            } else if (mManagerListViewModel.otherCount > 16) {
                showHotPictureTip(
                    requireActivity().resources.getString(R.string.HotPictureCountTint),
                    0
                )
            } else if (mManagerListViewModel.thmCount > 0) {
                showHotPictureTip(
                    requireActivity().resources.getString(R.string.HotPictureFailedTint),
                    0
                )
            }
        }
    }

    /**
     * The value is multiplied by 100 and truncated, e.g. 0.427 gives 42; a null value throws
     * because of !!.
     */
    private fun onProgress(progress: Float?) {
        progressDialog?.setProgress3((progress!! * 100).toInt())
    }

    /**
     * Created while the fragment is constructed, on that thread's looper. Every message is handled
     * the same way regardless of its what value: navigation happens only while resultList has
     * entries and isFirstDeleteItem is true.
     */
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (mManagerListViewModel.resultList.size != 0) {
                if (isFirstDeleteItem) {
                    // The title is the name alone, or name&&path when a path was entered, e.g.
                    // "Lab" and "a/b" give "Lab&&a/b".
                    var pathsAndTitlestr = albumName
                    if (!TextUtils.isEmpty(albumPath)) {
                        pathsAndTitlestr = (albumName + "&&" + albumPath)
                    }

                    // Example: "50%" becomes "50%25"; the "%" is then kept as is by Uri.encode
                    // below.
                    val fixedPaths = pathsAndTitlestr.replace("%", "%25")

                    // Only the first entry carries the title; the whole list is serialised with
                    // Gson.
                    mManagerListViewModel.resultList[0].title = fixedPaths

                    val jsonStr = Gson().toJson(mManagerListViewModel.resultList)


                    // The selected picture infos travel as JSON in the last path segment of the
                    // route, so the first entry carries the title for the target page.
                    // The rest of the JSON is encoded too ("%" is left as escaped above), so "/",
                    // "?" and "#" in names and paths stay inside the one path segment.
                    val uri = Uri.parse(RoutePaths.lookImagePage() + "/" + Uri.encode(jsonStr, "%"))

                    findNavController().navigate(uri)

                    // The list is cleared after navigating so a later message does not navigate a
                    // second time; the progress dialog and filterTitle are reset with it.
                    mManagerListViewModel.resultList.clear()


                    progressDialog?.dismiss()

                    mManagerListViewModel.filterTitle = ""

                }
            }
        }
    }


    /**
     * Without privacy consent only the privacy dialog appears, with the same callbacks as
     * onDeleteClick. Otherwise Go opens the search page with "/true" without clearing the back
     * stack, unlike onCancelClick.
     */
    private fun showTipMessage(tipMessage: String) {
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            val manager = childFragmentManager
            PrivacyDialog.show(
                manager,
                {
                    SdkLaterInit.getInstance()
                        .initAsVisitor()
                    SadpDeviceStore.getInstance()
                        .isPrivacyAgreed = false
                    SadpDeviceStore.getInstance()
                        .isSdkInitialized = false
                },
                {
                    SdkLaterInit.getInstance()
                        .initSdk()
                    SadpDeviceStore.getInstance()
                        .isPrivacyAgreed = true
                    SadpDeviceStore.getInstance()
                        .isSdkInitialized = true
                }
            )
        } else {
            tipDialog = BottomDialog(requireContext(), R.style.CommonDialog)
                .setMessage(tipMessage)
                .setNegativeText(R.string.Cancel)
                .setPositiveText(R.string.Go)
                .setNegativeClickListener { tipDialog ->
                    tipDialog.dismiss()
                }
                .setPositiveClickListener { tipDialog ->
                    tipDialog.dismiss()
                    findNavController().navigate(Uri.parse(RoutePaths.onlineSearchPage() + "/true"))
                }
            tipDialog?.show()
        }
    }

    /**
     * Filled by the name dialog and read by the handler when it builds the title for the first
     * result.
     */
    private var albumName = ""
    private var albumPath = ""
    /**
     * which=1 makes confirm send handler message 1 after 50 ms. which=2 continues the count chain:
     * more than 16 other files gives the count tip (which=0), 1 to 16 opens the name dialog, and 0
     * does nothing. which=0 only dismisses.
     */
    private fun showHotPictureTip(tipMessage: String, which: Int) {
        hotPictureDialog = BottomDialog(requireContext(), R.style.CommonDialog)
            .setMessage(tipMessage)
            .setNegativeText(R.string.Cancel)
            .setPositiveText(R.string.Confirm)
            .setNegativeClickListener { tipDialog ->
                tipDialog.dismiss()
            }
            .setPositiveClickListener { tipDialog ->
                tipDialog.dismiss()

                if (which == 1) {
                    handler.sendEmptyMessageDelayed(1, 50)
                } else if (which == 2) {
                    if (mManagerListViewModel.otherCount > 16) {
                        showHotPictureTip(
                            requireActivity().resources.getString(R.string.HotPictureCountTint),
                            0
                        )
                    } else if (mManagerListViewModel.otherCount > 0) {
                        showHotPictureDialog()
                    }
                }
            }
        hotPictureDialog?.show()
    }


    /**
     * An empty title shows a toast and leaves the dialog open. Otherwise the name and path are
     * saved and the name is added to the recent names. The progress dialog opens before
     * startProcessing, so isFirstDeleteItem is already true when results arrive.
     */
    private fun showHotPictureDialog() {
        nameDialog = InputDialog(requireContext(), R.style.CommonDialog)
            .withLeftClickListener { inputDialog ->
                inputDialog.dismiss()
            }
            .withRightClickListener { inputDialog ->
                if (TextUtils.isEmpty(inputDialog.getTitleText())) {
                    if (isAdded) {
                        showToast(
                            this@ImageManagerFragment,
                            requireActivity().resources.getString(R.string.TheNameIsRequired)
                        )
                    }
                } else {
                    albumName = inputDialog.getTitleText()
                    albumPath = inputDialog.getDescText()
                    saveRecentNames(this@ImageManagerFragment, listOf(albumName))
                    inputDialog.dismiss()
                    showProgressDialog()
                    mManagerListViewModel.startProcessing()
                }
            }
        nameDialog?.show()
    }

    /**
     * Sets the navigation gate before the dialog appears; confirming closes the gate and dismisses
     * the dialog.
     */
    private fun showProgressDialog() {
        isFirstDeleteItem = true
        progressDialog = PercentProgressDialog(requireContext(), R.style.CommonDialog)
            .setMessage(R.string.Filtering)
            .setOnConfirmListener {
                isFirstDeleteItem = false
                it.dismiss()
            }
        progressDialog?.show()
    }

    /**
     * Read from the "fromType" argument in onCreateView; toString() on a missing argument gives
     * the string "null", which the back routing treats like any other value.
     */
    private var fromType: String = ""


    /**
     * The back stack is emptied before the main page opens, so back from there does not return
     * here; navigation errors are logged.
     */
    private fun navigateToFolder() {
        try {
            // Clear the whole back stack before opening the page
            while (findNavController().popBackStack()) {
            }
            findNavController().navigate(Uri.parse(RoutePaths.mainPage()))
        } catch (e: Exception) {
            Logger.log("ImageManagerFragment", "navigation$e")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter reports each new selection count, which goes into selectCount for the bound
        // layout.
        thumbnailAdapter = AlbumAdapter { value -> mManagerListViewModel.selectCount.set(value) }
        thumbnailAdapter!!.itemClickListener = (object : OnItemClickListener {
            override fun onItemClick(view: View, itemViewModel: AlbumItemViewModel) {
                if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
                    val manager = childFragmentManager
                    PrivacyDialog.show(
                        manager,
                        {
                            SdkLaterInit.getInstance()
                                .initAsVisitor()
                            SadpDeviceStore.getInstance()
                                .isPrivacyAgreed = false
                            SadpDeviceStore.getInstance()
                                .isSdkInitialized = false
                        },
                        {
                            SdkLaterInit.getInstance()
                                .initSdk()
                            SadpDeviceStore.getInstance()
                                .isPrivacyAgreed = true
                            SadpDeviceStore.getInstance()
                                .isSdkInitialized = true
                        }
                    )
                    return
                }
                // The stored time is updated even when a tap is rejected, so taps at 0, 400 and
                // 800 ms open only once: each gap is 500 ms or less.
                val lastClickInterval = clickTimes["current_time"]
                val currentTimestamp = SystemClock.uptimeMillis()
                clickTimes["current_time"] = currentTimestamp
                if (lastClickInterval == null || currentTimestamp - lastClickInterval > 500L) {
                    // Nothing navigates while edit mode is on.
                    if (!mManagerListViewModel.edit.get()
                    ) {
                        val bundle = Bundle()
                        bundle.putString("albumName", itemViewModel.fileName.get())
                        bundle.putString("path", itemViewModel.videoPath.get())
                        // The picture page receives "albumName" from the item's file name and
                        // "path" from its video path.
                        view.findNavController().navigate(
                            R.id.page_fit_pic_fragment,
                            bundle
                        )
                        pathsChangedListener?.onPathsChanged(
                            "albumName",
                            itemViewModel.fileName.get()
                        )
                    }
                }
            }
        })
        // Tablets use 5 columns with 6 gaps of 2 dp; e.g. a 1200 px width at 2 px/dp gives (1200 -
        // 24) / 5 = 235 px. Phones use 3 columns over the smaller screen side with 4 gaps; e.g.
        // 1080 x 2340 at 3 px/dp gives (1080 - 24) / 3 = 352 px. Cells are square.
        val isTablet: Boolean = isTablet(requireContext())
        // The cast requires rv to have a GridLayoutManager from the layout; otherwise the !!
        // throws.
        if (isTablet) {
            (view?.findViewById<RecyclerView>(R.id.rv)?.layoutManager as GridLayoutManager?)!!.spanCount = 5
            val screenWidth: Int = ScreenUtils.getScreenWidth(context)
            thumbnailAdapter!!.itemWidth = (screenWidth - dpToPx(requireContext(), 2) * 6) / 5
            thumbnailAdapter!!.itemHeight = thumbnailAdapter!!.itemWidth
        } else {
            val screenWidth: Int = ScreenUtils.getScreenWidth(context)
            val screenHeight: Int = ScreenUtils.getScreenHeight(context)
            val miniWidth =
                if (screenHeight <= screenWidth) screenHeight else screenWidth
            (view?.findViewById<RecyclerView>(R.id.rv)?.layoutManager as GridLayoutManager?)!!.spanCount = 3
            thumbnailAdapter!!.itemWidth = (miniWidth - dpToPx(requireContext(), 2) * 4) / 3
            thumbnailAdapter!!.itemHeight = thumbnailAdapter!!.itemWidth
        }

        // The adapter is attached before observers start, so the first album list delivered finds
        // it in place.
        view?.findViewById<RecyclerView>(R.id.rv)!!.adapter =
            thumbnailAdapter
        // Listeners come before observers, and both depend on the view being created.
        bindListeners()
        observeViewModel()
    }

    /**
     * The view model must be ready here because onCreateView uses it before onActivityCreated
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parentActivity = activity
        if (parentActivity != null) {
            val application = parentActivity.application
            viewModelFactory =
                AlbumViewModelFactory.getInstance(application)
            mManagerListViewModel = ViewModelProviders.of(parentActivity, viewModelFactory).get(AlbumListViewModel::class.java)
            mManagerListViewModel.statusText.set(resources.getString(R.string.happylife_thermal_image_and_video))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        imageManagerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_image_manager,
            container,
            false
        )

        val arguments = arguments
        mManagerListViewModel.fromPreview
            .set(arguments != null && arguments.getBoolean("IsFromPreview") && isFirstStart)
        fromType = arguments?.getString("fromType").toString()
        // fromPreview ends up true only for the three preview origins and only before the first
        // onStop.
        mManagerListViewModel.fromPreview
            .set((fromType == "F2Preview" || fromType == "F1Preview" || fromType == "Remote") && isFirstStart)

        // The screen is locked to portrait, either way up by sensor, while this page is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        Logger.log(
            "ImageManagerFragment",
            "status is " + getSharedViewModel().migrationState.value
        )
        // Non-cancellable, so the user cannot close it while the raw-file check or an operation is
        // running.
        statusDialog =
            ActionViewHolder(requireContext(), R.style.CommonDialog)
                .setMessage(R.string.Loading)
                .setDialogCancelable(false)
        imageManagerBinding.setViewModel(mManagerListViewModel)
        imageManagerBinding.lifecycleOwner = this


        return imageManagerBinding.root
    }

    /**
     * The adapter's callbacks are detached and the adapter is released, so it keeps no references
     * to this fragment or its view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        thumbnailAdapter?.countListener = null
        thumbnailAdapter?.itemClickListener = null
        thumbnailAdapter = null
    }

    /**
     * Any single grant among the requested permissions counts, e.g. WRITE denied with READ granted
     * still shares. The share uses selectButton as its view, and isAdded guards against a result
     * arriving after detach.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 201) {
            var permission = false
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    permission = true
                    break
                }
            }
            if (permission) {
                if (isAdded) {
                    MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                    mManagerListViewModel.shareSelected(imageManagerBinding.selectButton)
                }
            }
            return
        }

    }

    /**
     * If another screen asked for a reset, edit mode is cleared, and the flag is cleared either
     * way. The name and tip dialogs are dismissed so they do not reappear over the resumed page.
     */
    override fun onResume() {
        super.onResume()
        if (getSharedViewModel().selectResetRequired) {
            mManagerListViewModel.edit
                .set(false)
        }
        getSharedViewModel().selectResetRequired = false
        setStatusBarColor(requireActivity().window, true)
        nameDialog?.dismiss()
        hotPictureDialog?.dismiss()
        updateSelectionVisibility()

    }


    /**
     * True until the first onStop, and kept by the fragment instance across view recreation; it
     * gates fromPreview and the reload after migration state 0.
     */
    private var isFirstStart = true
    override fun onStop() {
        super.onStop()
        isFirstStart = false
    }

    companion object
}
