package com.hikvision.thermal.presentation.searchandlogin

import android.os.Bundle
import android.os.Handler
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bratenex.viewmodel.AlbumViewModelFactory
import lib.album.app.navigation.NavUrls
import com.dalsabex.library.util.MmkvUtils
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.AlbumBaseBinding
import com.common.base.util.log.Logger
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.DebouncedClickListener
import hik.common.ui.uicommon.HintDialog
import hik.common.yyrj.uicommon.util.ToastUtils
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.entry.RemoteAlbumDirectoryListEntry
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.ResultCallback
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel
import hik.service.yyrj.thermalalbum.presentation.horizontal.adapter.RemoteAlbumNameAdapter as AlbumAdapter
import hik.service.yyrj.thermalalbum.util.dpToPx
import hik.service.yyrj.thermalalbum.util.LongPressHelper

/**
 * Fragment that switches between a connect panel (rlConnect) and a result list (constraintLayout).
 * Which one shows depends on the shared AppState connect flag, a device observer from
 * NetworkManager, and two LiveData streams from RemoteAlbumViewModel. The capability check in
 * onActivityCreated leads to onConnectChanged, which starts the album search. Its result reaches
 * onEntriesLoaded, which fills the list.
 */
class SearchDeviceFragment : BaseBindingFragment<AlbumBaseBinding>() {

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_search_device
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private var hintDialog: HintDialog? = null
    private lateinit var remoteAlbumViewModel: RemoteAlbumViewModel

    /**
     * Never changed in this class, so it stays 0. The empty-result check in onEntriesLoaded
     * therefore treats every response as the first page.
     */
    private var pageIndex = 0
    var adapter: AlbumAdapter? = null
    /**
     * Set by onEntriesLoaded: false when the first page has no matches, true when a list was
     * built.
     */
    var hasMatches = false
    /**
     * Captured once when the fragment is constructed. Every search from this instance sends the
     * same value, converted to a string.
     */
    private val createTime = System.currentTimeMillis()
    /**
     * Together with pageIndex 0, each search asks for up to 1000 entries in a single page.
     */
    private var pageSize = 1000
    /**
     * directory, keyword, sortField and sortOrder are never reassigned. Every searchRemoteAlbum
     * call sends the same fixed query values.
     */
    private var directory= "directory"
    private var keyword= ""
    private var sortField= ""
    private var sortOrder= ""

    /**
     * Gate for onEntriesLoaded: result lists are only applied while this is true.
     * onActivityCreated sets it from the initial connect state, and onConnectChanged sets it again
     * when it starts a search.
     */
    var requested = false
    /**
     * True only between tapping an album row and the next onResume. While it is set, onStop leaves
     * AppState.deviceInfoEntry.connect alone, so the album screen still sees the device as
     * connected.
     */
    private var openingAlbum = false
    /**
     * Holds the most recent "device not supported" bottom dialog shown by onConnectChanged or
     * onEntriesLoaded.
     */
    private var pendingDialog: BottomDialog? = null

    /**
     * 设备连接状态监听
     */
    private val connectionListener = object : ResultCallback{
        // Disconnect notification. The isAdded check comes first because requireActivity() throws
        // once the fragment is detached.
        override fun onConfirm() {
            if (!isAdded){
                return
            }
            // The UI change is posted to the main thread, so the observer may report from any
            // thread.
            requireActivity().runOnUiThread { updateDisconnectUI() }
        }

        override fun onCancel() {
            // Stores connectStatus = true. onEntriesLoaded reads this value to decide whether a
            // null result shows the not-supported dialog.
            MmkvUtils.putBoolean("connectStatus",true)
            requireActivity().runOnUiThread { updateConnectUI() }
        }

        // Uses view?, so nothing happens if the fragment's view has already been destroyed.
        private fun updateConnectUI() {
            val rlConnect = view?.findViewById<RelativeLayout>(ViewIds.rlConnect)
            rlConnect?.setBackgroundResource(R.drawable.dv_connect)
        }


        // Besides swapping the background, this goes through showSearchLayout. That also clears
        // the shared connect flag.
        private fun updateDisconnectUI() {
            val rlConnect = view?.findViewById<RelativeLayout>(ViewIds.rlConnect)
            rlConnect?.setBackgroundResource(R.drawable.icon_disconnect)
            showSearchLayout()
        }

    }


    /**
     * Shows the connect panel and hides the list. It then clears AppState.deviceInfoEntry.connect
     * if an entry exists. After that, onConnectChanged ignores any capability result that arrives
     * later.
     */
    fun showSearchLayout() {
        val rlConnect = view?.findViewById<RelativeLayout>(ViewIds.rlConnect)
        rlConnect?.visibility = View.VISIBLE
        val constraintLayout = view?.findViewById<ConstraintLayout>(ViewIds.constraintLayout)
        constraintLayout?.visibility = View.GONE

        if (AppState.hasDeviceInfoEntry() && AppState.deviceInfoEntry.connect) {
            AppState.deviceInfoEntry.connect = false

        }
    }

    /**
     * Picks the starting state. With a connected device it asks for capabilities and sets
     * requested, so later results are accepted. Otherwise it shows the connect panel and leaves
     * requested false.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppState.hasDeviceInfoEntry() && AppState.deviceInfoEntry.connect) {
            // 已连接设备时，先查询设备能力
            remoteAlbumViewModel.queryCapabilities()
            requested = true
        } else {
            showSearchLayout()
            requested = false
        }
    }

    /**
     * The view model is scoped to this fragment. It is only created when an activity is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = AlbumViewModelFactory.getInstance(it.application)
            remoteAlbumViewModel = ViewModelProvider(this, viewModelFactory)[RemoteAlbumViewModel::class.java]
        }
    }

    /**
     * Click wiring and LiveData observers are set up here because both need the view and its
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

        // 观察 LiveData 变化
        observeViewModel()

        val screenWidth: Int = resources.displayMetrics.widthPixels
        val imageWidth: Int = screenWidth - dpToPx(requireContext(), 32)
        val imageHeight = imageWidth * 1470 / 1029
        val layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)
        layoutParams.setMarginStart(dpToPx(requireContext(), 16))
        layoutParams.topMargin = dpToPx(requireContext(), 84)

        // Registered once per view. The matching removal in onDestroyView keeps the observer from
        // touching a destroyed view.
        NetworkManager.instance.addDeviceObserver(connectionListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除监听实例
        NetworkManager.instance.removeDeviceObserver(connectionListener)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
        // Coming back to this screen ends the "opening album" state, so the next onStop clears the
        // connect flag again.
        openingAlbum = false
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen counts as a disconnect unless an album row was just opened.
        if (AppState.hasDeviceInfoEntry() && !openingAlbum){
            AppState.deviceInfoEntry.connect = false
        }
    }

    /**
     * One shared listener for the three clickable views. Taps closer together than 500 ms are
     * dropped.
     */
    private val clickListener = object : DebouncedClickListener(500) {
        override fun onDebouncedClick(v: View?) {
            try {
                when (v?.id) {
                    R.id.imageManagerCard -> {
                        showSearchLayout()
                        navigateToImageManager()
                    }
                    R.id.rl_connect -> {
                        // If the privacy terms have not been agreed, a dialog is shown and nothing
                        // else happens. Declining initialises visitor mode with both store flags
                        // false. Agreeing initialises the full SDK with both flags true. In either
                        // case the user has to tap again to reach the search/login screen.
                        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
                            PrivacyDialog.show(
                                childFragmentManager,
                                {
                                    SdkLaterInit.getInstance().initAsVisitor()
                                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                                    SadpDeviceStore.getInstance().isSdkInitialized = false
                                },
                                {
                                    SdkLaterInit.getInstance().initSdk()
                                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                                    SadpDeviceStore.getInstance().isSdkInitialized = true
                                }
                            )
                            return
                        }
                        navigateToSearchLogin()
                    }
                    R.id.ll_device -> {
                        showSearchLayout()
                        val uri = Uri.parse(NavUrls.deviceListUrl())
                        // popUpTo with inclusive = true removes this fragment from the back stack,
                        // so Back from the device list does not return here.
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.searchDevicesFragment, true)
                            .build()
                        findNavController().navigate(uri, navOptions)
                    }
                }
            } catch (e: java.lang.Exception) {
                // Navigation failures, for example a URI with no matching destination, are logged
                // and swallowed.
                Logger.error("SearchDeviceFragment","navigation: ${e}")
            }
        }
    }

    /**
     * Short tap on the hidden view. It resets to the connect panel, then rebuilds navigation from
     * the base screen via navigateBack.
     */
    private fun onRetryClick(v: View) {
        try {
            showSearchLayout()
            navigateBack()
        } catch (e: java.lang.Exception) {
            Logger.error("SearchDeviceFragment","navigation: ${e}")
        }
    }

    /**
     * Returning true marks the long press as handled.
     */
    private fun onEggTintLongClick(v: View): Boolean {
        val message = resources.getString(R.string.EggTint)
        showMessageDialog(message)
        return true
    }
    
    private fun setupClickListeners() {
        // Each lookup uses !!, so a layout missing any of these views throws here. The listener
        // dispatches on R.id values, so a view only acts if its id matches one of those cases.
        val clickableViews = arrayOf<ViewGroup>(
            requireView().findViewById<ViewGroup>(ViewIds.llDevice)!!,
            requireView().findViewById<ViewGroup>(ViewIds.imageManagerCard)!!,
            requireView().findViewById<ViewGroup>(ViewIds.rlConnect)!!
        )
        clickableViews.forEach { view ->
            view.setOnClickListener(clickListener)
        }
        
        // 单击返回首页，长按 5 秒弹出提示
        val handler = Handler()
        val eggTintView = requireView().findViewById<View>(ViewIds.eggTintView)
        // A short click calls onRetryClick; holding for 5000 ms calls onEggTintLongClick.
        LongPressHelper.setClickAndLongPressListener(
            handler,
            eggTintView,
            5000L,
            this::onRetryClick,
            this::onEggTintLongClick
        )
    }

    /**
     * Both observers are tied to viewLifecycleOwner. They stop at onDestroyView and are added
     * again with the next view.
     */
    private fun observeViewModel() {

        // 监听远程相册支持状态
        remoteAlbumViewModel.supportRemoteAlbum.observe(viewLifecycleOwner) { isSupported ->
            onConnectChanged(isSupported)
        }
        
        // 监听相册列表数据
        remoteAlbumViewModel.searchResultLiveData.observe(viewLifecycleOwner) { albumList ->
            onEntriesLoaded(albumList)
        }
    }
    
    /**
     * Reacts to the capability result. A supported device starts the album search; an unsupported
     * one shows the connect panel and a dialog.
     */
    private fun onConnectChanged(isSupported: Boolean) {
        // block when not connected to device
        if (AppState.hasDeviceInfoEntry() && !AppState.deviceInfoEntry.connect) {
            return
        }

        if (isSupported) {

            // With the fields as set, this always sends pageIndex 0, pageSize 1000, "directory",
            // and three empty strings.
            remoteAlbumViewModel.searchRemoteAlbum(
                createTime.toString(),
                pageIndex,
                pageSize,
                directory,
                keyword,
                sortField,
                sortOrder)
            requested = true
        } else {
            val rlConnect = requireView().findViewById<RelativeLayout>(ViewIds.rlConnect)!!
            rlConnect.visibility = View.VISIBLE
            val constraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)!!
            constraintLayout.visibility = View.GONE
            // Both buttons and an outside tap only dismiss the dialog. The connect panel stays
            // visible.
            pendingDialog = BottomDialog(requireContext(), R.style.RoundCornerDialog).setMessage(R.string.TheCurrentDeviceDoesNotSupportTheRemoteAlbumFunction).setTitleText(R.string.DeviceNotSupported).setNegativeClickListener { it.dismiss() }.setOutsideCancelable().setPositiveClickListener { it.dismiss() }
            pendingDialog?.show()
        }
    }
    
    /**
     * Handles a search result. A null result falls back to the connect panel. An "abnormal" status
     * shows a toast but processing continues. Nothing more happens unless requested is true. An
     * empty first page shows the panel; anything else builds the list.
     */
    private fun onEntriesLoaded(directoryEntry: RemoteAlbumDirectoryListEntry?) {
        if (directoryEntry == null) {
            val rlConnect = requireView().findViewById<RelativeLayout>(ViewIds.rlConnect)!!
            rlConnect.visibility = View.VISIBLE
            val constraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)!!
            constraintLayout.visibility = View.GONE
            // The not-supported dialog only appears after connectionListener.onCancel has stored
            // connectStatus = true. The default is false.
            if(MmkvUtils.getBoolean("connectStatus",false)){
                pendingDialog = BottomDialog(requireContext(), R.style.RoundCornerDialog)
                    .setMessage(R.string.TheCurrentDeviceDoesNotSupportTheRemoteAlbumFunction)
                    .setTitleText(R.string.DeviceNotSupported)
                    .setNegativeClickListener { it.dismiss() }
                    .setOutsideCancelable()
                    .setPositiveClickListener { it.dismiss() }
                pendingDialog?.show()
            }
            return
        }
        
        // 设备源错误提示
        if (directoryEntry.responseStatus == "abnormal") {
            // The toast needs a context, so it is skipped while the fragment is detached.
            if (isAdded) {
                val message = resources.getString(R.string.DeviceSourceError)
                ToastUtils.showToast(this, message)
            }
        }
        
        if (!requested) {
            return
        }
        
        // Because pageIndex is always 0, any empty result returns the user to the connect panel.
        if (directoryEntry.matchResults.size == 0 && pageIndex == 0) {
            hasMatches = false
            val rlConnect = requireView().findViewById<RelativeLayout>(ViewIds.rlConnect)!!
            rlConnect.visibility = View.VISIBLE
            val constraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)!!
            constraintLayout.visibility = View.GONE
            
        } else {
            hasMatches = true
            val rlConnect = requireView().findViewById<RelativeLayout>(ViewIds.rlConnect)!!
            rlConnect.visibility = View.GONE
            val constraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)!!
            constraintLayout.visibility = View.VISIBLE
            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // A new adapter is built on every delivery and replaces the previous one. Results from
            // earlier deliveries stay with the old adapter.
            adapter = AlbumAdapter()
            adapter?.setOnItemClickListener { _, position ->
                AppState.deviceInfoEntry.connect = true
                openingAlbum = true

                // position indexes the matchResults captured from this delivery, which is the same
                // list passed to appendData.
                val entry = directoryEntry.matchResults[position]
                val uri = Uri.parse("remoteAlbumGraph://remoteAlbumManagerFragment/${entry.name}")
                findNavController().navigate(uri)
            }
            recyclerView.adapter = adapter
            adapter?.appendData(directoryEntry.matchResults)
        }
    }

    private fun navigateToImageManager() {
        // Does nothing once the view is gone, so a late debounced click cannot navigate from a
        // destroyed view.
        if (view?.findViewById<View>(ViewIds.imageManagerCard) == null)return

        val albumUri = Uri.parse("albumGraph://imageManagerFragment/Navigation")
        val albumOptions = NavOptions.Builder()
            .setPopUpTo(R.id.searchDevicesFragment, true)
            .build()
        // Like the device-list route, this removes this fragment from the back stack.
        findNavController().navigate(albumUri, albumOptions)
    }

    private fun navigateToSearchLogin() {
        // Same view-alive guard as navigateToImageManager.
        if (view?.findViewById<View>(ViewIds.rlConnect) == null)return

        val uri = Uri.parse("app://SearchAndLoginFragment/1")
        findNavController().navigate(uri)
    }

    private fun navigateBack() {
        try {
            // popBackStack returns false once nothing more can be popped, so the loop empties the
            // whole stack.
            while (findNavController().popBackStack()) {
                // 堆栈中有页面，继续弹出
            }
            // Opens the base navigation screen with the /false suffix. The hint dialog's confirm
            // action uses /true instead.
            val uri = Uri.parse("${NavUrls.navigationBaseUrl()}/false")
            findNavController().navigate(uri)
        } catch (e: java.lang.Exception) {
            Logger.error("SearchDeviceFragment","navigation: ${e}")
        }
    }

    private fun showMessageDialog(message: String) {
        // Same privacy gate as the connect button. Until the terms are agreed, the hint dialog is
        // not shown.
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            PrivacyDialog.show(
                childFragmentManager,
                {
                    SdkLaterInit.getInstance().initAsVisitor()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    SadpDeviceStore.getInstance().isSdkInitialized = false
                },
                {
                    SdkLaterInit.getInstance().initSdk()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    SadpDeviceStore.getInstance().isSdkInitialized = true
                }
            )
            return
        }
        
        // Cancel only dismisses. Confirm dismisses, then navigates to the base screen with /true.
        hintDialog = HintDialog(requireContext(),R.style.RoundCornerDialog)
            .setMessage(message)
            .setTitle(R.string.UndoMerge)
            .setConfirmText(R.string.ToSetting)
            .setCancelAction{it.dismiss()}
            .setOnConfirm {
                it.dismiss()
                val uri = Uri.parse("${NavUrls.navigationBaseUrl()}/true")
                findNavController().navigate(uri)
            }
        hintDialog?.show()
    }
}
