/*
 * Runs a device discovery and login screen. `startSearch` starts a search through
 * `SearchViewModel` and observes its device events. The first event starts a ripple animation that
 * lifts the ripple and title; later events go straight into the shared `devices` list, which then
 * slides into view. Tapping a device sorts it into a status and opens an activation dialog, opens
 * a password dialog, or logs in with a saved password. A successful login requests the device
 * ability and then navigates by deep link. `selectedDevice`, `deviceInfo`, `devices` and
 * `isFirstDeviceFound` are shared across these steps, and a 60-second countdown ends each search
 * round.
 */
package com.hikvision.thermal.presentation.searchandlogin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.android.support.DaggerFragment
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.databinding.SearchBaseBinding as FragmentSearchBinding
import hik.common.yyrj.businesscommon.utils.ConnectMode as StartupMode
import com.hikvision.thermal.presentation.common.dpToPx
import com.hikvision.thermal.presentation.common.showDeviceNotFoundDialog
import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel as ActiveViewModel
import com.hikvision.thermal.presentation.searchandlogin.DeviceLoginViewModel as LoginViewModel
import com.hikvision.thermal.presentation.login.BaselineViewModel
import com.hikvision.thermal.presentation.login.devicelist.DeviceCardAdapter as DevicesAdapter
import com.hikvision.thermal.presentation.widget.EternalRipple
import com.hikvision.thermal.presentation.widget.InputPasswordDialog
import com.hikvision.thermal.presentation.widget.RippleStatus
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.login.SADPDevice
import hik.common.yyrj.businesscommon.login.SadpDeviceStatus
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.ResultCallback
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.DebouncedClickListener
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.widget.TitleContentDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_search.*
import com.common.base.util.log.Logger

class SearchAndLoginFragment : DaggerFragment() {

    /**
     * Device last tapped in the list; the login, activation and ability handlers read it after
     * their asynchronous results arrive.
     */
    private var selectedDevice: SearchedDeviceItem? = null
    /**
     * True only while the list click callback runs, so that a cancel notification from
     * `NetworkManager` during that time does not restart the search.
     */
    private var isSyncing: Boolean = false
    @Inject
    lateinit var settingConfig: SadpDeviceStore
    companion object {
    }

    private lateinit var searchViewModel: SearchViewModel
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var activeViewModel: ActiveViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var fragmentSearchBinding: FragmentSearchBinding

    private var animatorSet: AnimatorSet? = null

    private var translationAnimator: ObjectAnimator? = null

    private var searchTimer: CountDownTimer? = null

    /**
     * Stays false until the first ripple animation starts; `onDeviceResult` uses it to decide
     * whether a result waits for that animation or goes straight into the list.
     */
    private var isFirstDeviceFound: Boolean = false

    private var loginDialog: InputPasswordDialog? = null

    private var deviceNotActivatedDialog: BottomDialog? = null

    private var loadingDialog: ActionViewHolder? = null

    private var isSearchStopped: Boolean = false

    private var isRippleAnimating: Boolean = false

    private lateinit var appTypeViewModel: BaselineViewModel

    /**
     * Collects device fields from `handleDeviceStatus` and from the login and ability results,
     * then is published to `AppState` before navigation.
     */
    private var deviceInfo: DeviceInfoEntry = DeviceInfoEntry()

    /**
     * The fragment owns this list; the same instance is handed to `SearchViewModel`, so in-place
     * changes are seen there too.
     */
    private val devices = mutableListOf<SearchedDeviceItem>()

    private var deviceName = ""
    /**
     * Remembers the last password entered in the login dialog, so the dialog can prefill it when
     * it reopens after a password error.
     */
    private var password = ""

    private var connectionMode: StartupMode = StartupMode.NONE

    /**
     * These view models are scoped to the fragment, so they outlive view recreation;
     * `BaselineViewModel` is fetched from the activity in `onCreateView` instead, so its
     * `isBaseline` is shared with other screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkManager.instance.setConnectDevice()
        searchViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SearchViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LoginViewModel::class.java)
        activeViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ActiveViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered once per view and removed in `onDestroyView`, so `sadpSearchListener` never
        // restarts a search while no view exists.
        NetworkManager.instance.addDeviceObserver(sadpSearchListener)
        fragmentSearchBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_search, container, false
        )
        appTypeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            BaselineViewModel::class.java)
        return fragmentSearchBinding.root
    }

    /**
     * The search itself stops only when the fragment is destroyed, not when just its view is,
     * while the loading dialog is dismissed here if it is still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("SearchAndLoginFragment", "SearchAndLoginFragment onDestroy")
        searchViewModel.stopSearch()
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug("SearchAndLoginFragment", "SearchAndLoginFragment onDestroyView")
        NetworkManager.instance.removeDeviceObserver(sadpSearchListener)
        // Cancels the timer and animations so their callbacks do not reach a view that is gone;
        // resetting `isFirstDeviceFound` makes a recreated view play the ripple again.
        stopRipple()
        isFirstDeviceFound = false
        ThermalApp.getHost(requireContext())?.remove(this)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.apply {
            setStatusBarColor(this, false, resources.getColor(R.color.blueBarColor))
        }
        Logger.debug("SearchAndLoginFragment", "onResume")
    }
    private var fromType: String = ""

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // `toString()` on a missing argument gives the text "null", so `fromType` is then never
        // "1" and the non-"1" branches are taken.
        fromType = arguments?.getString("form_type").toString()
        super.onViewCreated(view, savedInstanceState)
        fragmentSearchBinding.apply {
            setViewModel(searchViewModel)
        }
        // Not cancelable by the user; the login observers show it on LOADING and dismiss it on
        // SUCCESS or ERROR.
        loadingDialog = ActionViewHolder(requireContext(), R.style.RoundCornerDialog).setDialogCancelable(false)

        setupDeviceList()
        setupClickListeners()
        observeViewModels()
        val defaultTextColorList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.flavor_about_app_name_color
        )
        TextViewCompat.setCompoundDrawableTintList(tv_forgot_password_camera , defaultTextColorList)
        TextViewCompat.setCompoundDrawableTintList(tv_forgot_password_search , defaultTextColorList)
        // Must run after the click listeners and observers are set up, because `resetSearch` uses
        // the adapter and `startSearch` observes with `viewLifecycleOwner`.
        startSearch()
        // Hides the page spinner after 60 seconds, the same length as the search countdown in
        // `startCountDown`.
        Handler().postDelayed({ hideProgressBar() }, 60_000)
        setupRefreshListener()
    }

    private val sadpSearchListener = object : ResultCallback {

        override fun onConfirm() {
        }

        // Posting to `resultLiveData` reaches the observer in `observeViewModels`, which calls
        // `startSearch`, so a cancel notification restarts the search unless a device tap is being
        // handled.
        override fun onCancel() {
            if (!isSyncing) {
                searchViewModel.resultLiveData.postValue(Unit)
            }
        }
    }

    /**
     * Publishes `deviceInfo` to `AppState`, then picks one of three deep links, each popping
     * `searchDeviceFragment` off the back stack: baseline with `fromType` "1", baseline otherwise,
     * or non-baseline.
     */
    private fun navigateAfterLogin() {
        AppState.deviceInfoEntry = deviceInfo
            if (appTypeViewModel.isBaseline) {

                // When opened with `fromType` "1", returns to the search device screen and marks
                // the shared entry as connected before navigating.
                if ("1" == fromType) {
                    val options = NavOptions.Builder()
                        .setPopUpTo(R.id.searchDeviceFragment, true)
                        .build()
                    // 目标目的地
                    val deepLinkUri = Uri.parse("app://searchdevicefragment")
                    AppState.deviceInfoEntry.connect = true
                    // 使用导航控制器导航携带选项
                    NavHostFragment.findNavController(this@SearchAndLoginFragment)
                        .navigate(deepLinkUri, options)
                }
                else {
                    val deepLinkUri = Uri.parse("hikThermalOnline://onlineReFragment/2131231534")
                    val options = NavOptions.Builder()
                        .setPopUpTo(R.id.searchDeviceFragment, true)
                        .build()
                    // 使用导航控制器导航携带选项
                    NavHostFragment.findNavController(this@SearchAndLoginFragment)
                        .navigate(deepLinkUri, options)
                }
            } else {
                // 创建一个深链接
                val deepLinkUri = Uri.parse("TvisionOnline://onlineFragment/2131231534")
                val options = NavOptions.Builder()
                    .setPopUpTo(R.id.searchDeviceFragment, true)
                    .build()
                // 使用导航控制器导航携带选项
                NavHostFragment.findNavController(this@SearchAndLoginFragment).navigate(deepLinkUri, options)
            }
    }

    /**
     * Copies the tapped device's fields into `deviceInfo`, then acts on the status that
     * `updateDeviceStatus` set when the device was found. The `!!` throws if the device reported
     * no type.
     */
    private fun handleDeviceStatus(device: SearchedDeviceItem) {
        Logger.info("SearchAndLoginFragment","deviceType: " + device.sadpDevice.deviceType)
        deviceInfo.apply {
            deviceType = device.sadpDevice.deviceType!!
            deviceTypeDescription = device.sadpDevice.deviceTypeAlias.toString()
            this@SearchAndLoginFragment.deviceName = device.deviceName
            serialNo = device.sadpDevice.serialNo.toString()
            ipAddress = device.sadpDevice.iPV4Address
        }
        when (device.sadpDevice.sadpDeviceStatus) {
            SadpDeviceStatus.NotActive -> {
                showActivationDialog(device)
            }

            SadpDeviceStatus.ActiveButNotLogOn -> {
                // Passing an empty error text makes `showLoginDialog` treat this as a first
                // attempt and reset the remembered password.
                showLoginDialog(
                    device.sadpDevice.iPV4Address,
                    device.sadpDevice.deviceTypeAlias, ""
                )
            }

            SadpDeviceStatus.LoggedOn -> {
                // LoggedOn means `fillPasswordFromSaved` already copied a stored password onto the
                // device, so login goes ahead without asking.
                loginDevice(
                    device.sadpDevice.iPV4Address,
                    device.sadpDevice.password
                )
            }

            else -> {}
        }
    }

    private fun restartSearchDelayed() {
        // Waits 100 ms, then marks the search as failed and plays the ripple move with no device
        // attached.
        Handler().postDelayed({ onSearchRestartTimeout() }, 100)
    }

    /**
     * Listeners are removed before `end()`, because `end()` would otherwise fire `onAnimationEnd`
     * and add a pending device to a list that is being reset.
     */
    private fun cancelAnimations() {
        animatorSet?.apply {
            removeAllListeners()
            end()
            cancel()
        }
        translationAnimator?.apply {
            removeAllListeners()
            end()
            cancel()
        }
    }

    private fun onSearchRestartTimeout() {
        searchViewModel.searchState = RippleStatus.Failed
        scheduleRippleAnimation(null)
    }

    private fun dismissDialogs() {
        loginDialog?.takeIf { it.isShowing }?.dismiss()
        deviceNotActivatedDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Always uses port 8000 and user "admin"; the outcome arrives later through the `loginResult`
     * observer, not as a return value.
     */
    private fun loginDevice(ip: String, password: String) {
        Logger.debug("SearchAndLoginFragment","SearchAndLoginFragment login ip:" + ip)
        loadingDialog?.setMessage(R.string.LoggingInDevice)
        loginViewModel.login(LoginInfoModel(ip, 8000, "admin", password))
    }

    private fun setupRefreshListener() {
        fragmentSearchBinding.refreshLayout.setOnRefreshListener { onRefreshStart() }
    }

    /**
     * The background color call needs API 23 for its two-argument `getColor`; the actual refresh
     * waits one second.
     */
    private fun onRefreshStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.resources?.let { resources -> fragmentSearchBinding.refreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.colorPrimary, null))
            }
        }
        Handler().postDelayed({ onRefreshFinished() }, 1_000)
    }

    private fun onRefreshFinished() {
        // The delayed call can run after the fragment has been removed, and `startSearch` needs an
        // attached fragment with a view.
        if (!isAdded) return
        startSearch()
        fragmentSearchBinding.devicesList.adapter?.notifyDataSetChanged()
        fragmentSearchBinding.refreshLayout.isRefreshing = false
    }

    /**
     * Looks up the first stored entry with the same serial number; on a match it writes that
     * password onto the device and returns true, otherwise it returns false and leaves the device
     * unchanged.
     */
    private fun fillPasswordFromSaved(device: SADPDevice): Boolean {
        return settingConfig.sadpDevices.firstOrNull { it.serialNo == device.serialNo }?.let {
            device.password = it.password
            true
        } ?: false
    }

    /**
     * Builds a vertical list whose click handler records the tapped device, updates
     * `NetworkManager` with the device gateways and dispatches on its status.
     */
    private fun setupDeviceList() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        fragmentSearchBinding.devicesList.layoutManager = layoutManager

        val isBaseline = appTypeViewModel.isBaseline
        val bordAdapter = DevicesAdapter(isBaseline) { device ->
            isSyncing = true
            NetworkManager.instance.updateFromAddresses(device.sadpDevice.iPV4GateWay, device.sadpDevice.iPV6GateWay)
            NetworkManager.instance.refreshState()
            deviceName = device.deviceName
            selectedDevice = device
            handleDeviceStatus(device)
            isSyncing = false
        }
        fragmentSearchBinding.devicesList.adapter = bordAdapter
        // Starts the list one screen height below its place; `handleSearchResult` slides it up
        // when the first result is shown.
        fragmentSearchBinding.devicesList.translationY = resources.displayMetrics.heightPixels.toFloat()
    }

    /**
     * A device counts as already listed only when both its MAC address and its serial number
     * match.
     */
    private fun containsDevice(device: SADPDevice, devices: List<SearchedDeviceItem>): Boolean {
        return devices.any { it.sadpDevice.macAddress == device.macAddress && it.sadpDevice.serialNo == device.serialNo }
    }

    /**
     * Matches by MAC address alone and updates every item with that MAC in place, copying only
     * address, port, gateway, activation and DHCP fields.
     */
    private fun updateDevice(devices: List<SearchedDeviceItem>, device: SADPDevice) {
        devices.forEach { item ->
            val sadpDevice = item.sadpDevice
            if (sadpDevice.macAddress == device.macAddress) {
                sadpDevice.apply {
                    iPV4Address = device.iPV4Address
                    port = device.port
                    iPV4GateWay = device.iPV4GateWay
                    isActivated = device.isActivated
                    dHCPEnable = device.dHCPEnable
                }
            }
        }
    }

    private fun hideProgressBar() {
        val progressBar = view?.findViewById<ProgressBar>(R.id.pb_page_loading)
        progressBar?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Applies one search event whose `Int` picks the action: 1 adds the device if it is not
     * listed, 4 updates it or adds it, 2 updates it, 3 removes every item with its MAC address,
     * and any other value only refreshes the list. The status is set first, so new and updated
     * items carry the current status.
     */
    private fun handleSearchResult(sadpdevice: Pair<SADPDevice, Int>) {
        Logger.debug("SearchAndLoginFragment","SearchAndLoginFragment first:" + sadpdevice.first.toString() + " ,second:" + sadpdevice.second)
        updateDeviceStatus(sadpdevice.first)
        when (sadpdevice.second) {
            1 -> {
                if (!containsDevice(sadpdevice.first, devices)) {
                    devices.add(
                        SearchedDeviceItem(
                            settingConfig,
                            sadpdevice.first
                        )
                    )
                }
            }

            4 -> {
                if (containsDevice(sadpdevice.first, devices)) {
                    updateDevice(devices, sadpdevice.first)
                } else {
                    devices.add(
                        SearchedDeviceItem(
                            settingConfig,
                            sadpdevice.first
                        )
                    )
                }
            }

            2 -> updateDevice(devices, sadpdevice.first)
            3 -> devices.removeAll { it.sadpDevice.macAddress == sadpdevice.first.macAddress }
        }
        // The view model and the adapter receive the same list instance, and the whole list is
        // redrawn after each event.
        searchViewModel.devices = devices
        val devicesList = fragmentSearchBinding.devicesList
        (devicesList.adapter as DevicesAdapter).devices = devices
        devicesList.adapter?.notifyDataSetChanged()

        // A positive offset means the list is still below the screen, so it slides up once over
        // 400 ms; after it reaches 0, later events skip this block.
        if (devicesList.translationY > 0) {
            translationAnimator = ObjectAnimator.ofFloat(devicesList, "translationY", devicesList.y, 0f).apply {
                duration = 400
                interpolator = DecelerateInterpolator()
                addListener(PullDownAnimatorListener())
                start()
            }
        }
    }

    /**
     * Drops every stored entry with this serial number and writes the list back through the store
     * property, so the saved password for that device is no longer found.
     */
    private fun removeDevicesBySerial(serial: String?) {
        val devicesToRemove = mutableListOf<SADPDevice>()
        devicesToRemove.addAll(settingConfig.sadpDevices.filter { it.serialNo == serial })
        val currentDevices = settingConfig.sadpDevices
        currentDevices.removeAll(devicesToRemove)
        settingConfig.sadpDevices = currentDevices
    }

    private fun resetRippleView() {
        searchViewModel.searchState = RippleStatus.Searching
        fragmentSearchBinding.apply {
            rippleView.translationY = 0f
            rippleView.scaleX = 1f
            rippleView.scaleY = 1f
            titleText.translationY = 0f
        }
    }

    /**
     * Cancels the old timer before `startCountDown` creates a new one, so two countdowns never run
     * at once. The adapter gets a fresh empty list, and the list is pushed back off screen so the
     * next first result slides it in again.
     */
    private fun resetSearch() {
        searchTimer?.cancel()
        cancelAnimations()
        dismissDialogs()
        resetRippleView()
        startCountDown()
        isFirstDeviceFound = false
        devices.clear()
        searchViewModel.devices = devices
        (fragmentSearchBinding.devicesList.adapter as DevicesAdapter).apply {
            this.devices = mutableListOf()
        }
        fragmentSearchBinding.devicesList.translationY = resources.displayMetrics.heightPixels.toFloat()
    }

    private fun scheduleRippleAnimation(sadpdevice: Pair<SADPDevice, Int>?) {
        // Delays the ripple move by 500 ms, so the ripple is visible in its centered position
        // before it lifts.
        Handler().postDelayed({ startRippleAnimation(sadpdevice) }, 500)
    }

    /**
     * Returns without animating when the view is gone or the ripple has not been laid out yet
     * (`top` is 0); the pending device is then not added and the first-result state stays
     * unchanged.
     */
    private fun startRippleAnimation(sadpdevice: Pair<SADPDevice, Int>?) {
        val rippleView = view?.findViewById<EternalRipple>(R.id.rippleView) ?: return
        Logger.info("SearchAndLoginFragment","top:" + rippleView.top)
        if (rippleView.top == 0) return

        // Moves the ripple so its top sits 80 dp below its parent's top. For example, with `top`
        // at 600 px and a density of 3 (80 dp = 240 px), `translationY` is -360.
        val translationY = -(rippleView.top - requireContext().dpToPx(80f)).toFloat()
        val rippleTranslationAnim = ObjectAnimator.ofFloat(rippleView, "translationY", translationY)
        // Shifts the title by the same amount plus the gap between the ripple and title bottoms.
        // For example, with the ripple bottom at 900, the title bottom at 1000 and -360 as above,
        // the title moves by -460.
        val titleTranslationAnim = ObjectAnimator.ofFloat(fragmentSearchBinding.titleText, "translationY", translationY + rippleView.bottom - fragmentSearchBinding.titleText.bottom)
        val scaleYAnim = ObjectAnimator.ofFloat(rippleView, "scaleY", 1f, 0.8f)
        val scaleXAnim = ObjectAnimator.ofFloat(rippleView, "scaleX", 1f, 0.8f)

        animatorSet = AnimatorSet().apply {
            this.duration = 800
            playTogether(rippleTranslationAnim, titleTranslationAnim, scaleXAnim, scaleYAnim)
            addListener(object : AnimatorListenerAdapter() {
                // Adds the waiting device only if the view still exists when the 800 ms animation
                // ends; a `null` device, from the timeout path, adds nothing.
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<EternalRipple>(R.id.rippleView) ?: return
                    sadpdevice?.let { handleSearchResult(it) }
                }
            })
            // Set when the animation starts, not when it ends, so results arriving during the 800
            // ms go straight to `handleSearchResult`.
            isFirstDeviceFound = true
            isRippleAnimating = true
            start()
        }
    }

    private fun stopRipple() {
        view?.findViewById<EternalRipple>(R.id.rippleView)?.stopAnimations()
        cancelAnimations()
        dismissDialogs()
        searchTimer?.cancel()
    }

    /**
     * The order of checks matters. An inactive device loses any stored password and becomes
     * NotActive; an active device with a stored password becomes LoggedOn; any other device
     * becomes ActiveButNotLogOn.
     */
    private fun updateDeviceStatus(device: SADPDevice) {
        when {
            !device.isActivated -> {
                removeDevicesBySerial(device.serialNo)
                device.sadpDeviceStatus = SadpDeviceStatus.NotActive
            }
            fillPasswordFromSaved(device) -> {
                device.sadpDeviceStatus = SadpDeviceStatus.LoggedOn
            }
            else -> {
                device.sadpDeviceStatus = SadpDeviceStatus.ActiveButNotLogOn
            }
        }
        Logger.debug("SearchAndLoginFragment", "SearchAndLoginFragment sadpDeviceStatus:" + device.sadpDeviceStatus)
    }
    private val animDuration = 400L
    private fun setupClickListeners() {
        // 取消搜索按钮
        fragmentSearchBinding.backButton.setOnClickListener { onBackClick() }
        // The system back press always navigates up, while the on-screen back button goes through
        // `onBackClick` and its `fromType` rule.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavHostFragment.findNavController(this@SearchAndLoginFragment).navigateUp()
            }
        })
        fragmentSearchBinding.deviceNotFoundText.setOnClickListener { onForgotPasswordClick() }
        fragmentSearchBinding.titleText.setOnClickListener { onRetryClick() }

        btn_retry.setOnClickListener { onSearchClick() }
        // Both views share one debounced listener that tells them apart by view id.
        val navigationItems = listOf(fragmentSearchBinding.manualLoginText, fragmentSearchBinding.retryButton)
        for (navigationItem in navigationItems) {
            navigationItem.setOnClickListener(navigationClickListener)
        }
    }

    /**
     * With `fromType` "1", returns to the search device screen through a deep link that pops this
     * screen; otherwise goes to the main fragment.
     */
    private fun onBackClick() {
        if ("1" == fromType) {
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.searchDeviceFragment, true)
                .build()
            val deepLinkUri = Uri.parse("app://searchdevicefragment")
            // 使用导航控制器导航携带选项
            NavHostFragment.findNavController(this@SearchAndLoginFragment)
                .navigate(deepLinkUri, options)
        } else {
            NavHostFragment.findNavController(this@SearchAndLoginFragment)
                .navigate(R.id.mainFragment)
        }
    }

    private fun onForgotPasswordClick() {
        showForgotPasswordDialog()
    }

    /**
     * Tapping the title restarts the search only after a round has ended with devices found.
     */
    private fun onRetryClick() {
        if (searchViewModel.searchState == RippleStatus.Success) {
            startSearch()
        }
    }

    private fun onSearchClick() {
        startSearch()
    }

    /**
     * Ignores repeated taps within 500 ms; navigation exceptions are logged instead of thrown.
     */
    private val navigationClickListener = object : DebouncedClickListener(500L) {
        override fun onDebouncedClick(v: View?) {
            try {
                when (v?.id) {
                    R.id.manualLoginCard -> {
                        val bundle = bundleOf(
                            "fromtype" to fromType
                        )
                        Navigation.findNavController(fragmentSearchBinding.manualLoginText).navigate(R.id.actionToManualLoginFragment, bundle)
                    }
                    R.id.helpButton -> Navigation.findNavController(fragmentSearchBinding.retryButton).navigate(R.id.actionToGuideFragment)
                }
            }catch (e:Exception){
                Logger.error("MainFragment","navigateion" + e)
            }
        }
    }

    private fun observeViewModels() {
        // Every value posted to `resultLiveData` restarts the search.
        searchViewModel.resultLiveData.observe(viewLifecycleOwner) { startSearch() }
        // Login results drive the dialogs. SUCCESS fills `deviceInfo` and asks for the device
        // ability, which continues in the next observer; ERROR either shows the SDK error text or
        // treats the failure as a wrong password.
        observeResult(loginViewModel.loginResult) { val result = this
            Logger.info("SearchAndLoginFragment", "SearchAndLoginFragment userLoginInfo status " + result.state )
            when (result.state) {
                ResultStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    result.data?.let {
                        deviceInfo.apply {
                            ipAddress = it.ipAddress
                            port = it.port
                            userName = it.userName
                            psw = it.psw
                            hanlder = it.hanlder
                            serialNo = it.serialNo
                            channelNo = it.channelNo
                            deviceTypeDescription = it.deviceTypeAlias
                            deviceType = selectedDevice?.sadpDevice?.deviceType
                            buildVersion = it.buildVersion
                            // Names longer than 16 characters are cut to their first 15. For
                            // example, a 20-character name keeps 15 characters, while a name of
                            // exactly 16 is kept whole.
                            deviceName = if(this@SearchAndLoginFragment.deviceName.length > 16 ) this@SearchAndLoginFragment.deviceName.substring(0,15) else this@SearchAndLoginFragment.deviceName
                        }
                        loginViewModel.requestAbility(it)
                        deviceInfo.supportAudioTalk = it.supportAudioTalk
                    }
                }

                ResultStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    result.error?.let {
                        when (it.errorCode) {
                            1 ->{
                                if(it.errorCode == 250){
                                    selectedDevice?.let {
                                        showActivationDialog(it)
                                        removeDevicesBySerial(it.sadpDevice.serialNo)
                                    }
                                    return@observeResult
                                }
                            }
                            else -> {
                                DisplayUtils.showError(this@SearchAndLoginFragment, requireContext().getNetSdkErrorString(it.errorCode))
                                return@observeResult
                            }
                        }
                    }

                    selectedDevice?.let { device ->
                        DisplayUtils.showToast(
                            this@SearchAndLoginFragment,
                            R.string.PasswordErrorPleaseReenterDevicePassword
                        )
                        // Reopens the login dialog with an error text, so the last entered
                        // password stays prefilled.
                        showLoginDialog(
                            device.sadpDevice.iPV4Address,
                            device.sadpDevice.deviceTypeAlias,
                            getString(R.string.PasswordErrorPleaseReenterDevicePassword)
                        )
                        removeDevicesBySerial(device.sadpDevice.serialNo)
                        val adapter = fragmentSearchBinding.devicesList.adapter as DevicesAdapter
                        // The lambda runs for every adapter item, marking each one
                        // ActiveButNotLogOn and redrawing it; the filtered list it returns is not
                        // used.
                        adapter.devices.filterIndexed { index, item ->
                            item.sadpDevice.sadpDeviceStatus = SadpDeviceStatus.ActiveButNotLogOn
                            (fragmentSearchBinding.devicesList.adapter as DevicesAdapter).notifyItemChanged(index)
                            item.sadpDevice.serialNo == device.sadpDevice.serialNo
                        }
                    }
                }

                ResultStatus.LOADING -> loadingDialog?.show()
                else -> {

                }
            }
        }
        // A successful ability request stores the converted ability, if there is one, and then
        // navigates away; an error only shows the SDK error text.
        observeResult(loginViewModel.deviceAbilityResult) { val result = this
            Logger.info("SearchAndLoginFragment", "userLoginInfo status " + result.state)
            when (result.state) {
                ResultStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    result.data?.let {
                        deviceInfo.deviceInfoAbility = loginViewModel.toDeviceAbility(it)
                    }
                    navigateAfterLogin()
                }

                ResultStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    result.error?.let {
                        DisplayUtils.showError(this@SearchAndLoginFragment, requireContext().getNetSdkErrorString(it.errorCode))
                    }
                }
                else -> {

                }
            }
        }
        // After a successful activation, the device is treated as active but logged out, which
        // makes `handleDeviceStatus` open the password dialog.
        observeResult(activeViewModel.activeResult) { val result = this
            when (result.state) {
                ResultStatus.SUCCESS -> {
                    Logger.info("SearchAndLoginFragment","activeResult")
                    val device = selectedDevice ?: return@observeResult
                    selectedDevice?.sadpDevice?.sadpDeviceStatus = SadpDeviceStatus.ActiveButNotLogOn
                    handleDeviceStatus(device)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Calls only the base implementation, so the slide-in of the list triggers nothing when it
     * finishes.
     */
    class PullDownAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * Creates the dialog once and sets it up again on each call; confirming publishes `deviceInfo`
     * with this device's type to `AppState`, then opens the activation screen.
     */
    private fun showActivationDialog(device: SearchedDeviceItem) {
        if (deviceNotActivatedDialog == null) {
            deviceNotActivatedDialog = BottomDialog(
                requireContext(),
                R.style.RoundCornerDialog
            )
        }
        deviceNotActivatedDialog?.apply {
            setTitleText(R.string.DeviceNotActivatedWAMTOCKM)
            setMessage("[${device.sadpDevice.deviceTypeAlias}]${getString(R.string.TheDeviceIsNotActivatedTheFirstLoginMustActivateTheDevice)}")
            setPositiveText(R.string.Activate)
            setNegativeClickListener({ it.dismiss() })
            setPositiveClickListener {
                it.dismiss()
                selectedDevice = device
                AppState.deviceInfoEntry = deviceInfo
                AppState.deviceInfoEntry.deviceType = device.sadpDevice.deviceType
                navigateToActiveDevice()
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * The activation screen receives a SADP flag and the current `fromType`.
     */
    private fun navigateToActiveDevice() {
        val extraBundle = Bundle().apply {
            putBoolean("is sadp device", true)
            putString("fromType", fromType)
        }
        NavHostFragment.findNavController(this@SearchAndLoginFragment)
            .navigate(R.id.actionToActiveDevice, extraBundle)
    }

    private fun showForgotPasswordDialog() {
        // Shows the device-not-found dialog, whose callback starts a new search.
        showDeviceNotFoundDialog {
            startSearch()
        }.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Reuses one dialog and opens the keyboard on its input whenever it shows. An empty
     * `passwordError` means a first attempt, so the remembered password is reset to a fixed
     * default; after an error, the last entered password is kept.
     */
    private fun showLoginDialog(ip: String, typeAlias: String?, passwordError: String) {
        Logger.debug("SearchAndLoginFragment","SearchAndLoginFragment showLoginDialog " + "passwordError:" + passwordError)
        if (loginDialog == null) {
            loginDialog = InputPasswordDialog(requireContext(), R.style.RoundCornerDialog)
        }
        loginDialog?.setOnShowListener {
            loginDialog?.let {
                val input = it.inputView
                if (input != null) {
                    DisplayUtils.showKeyboard(it, input)
                }
            }
        }
        loginDialog?.apply {
            setTip(getString(R.string.Device) +"["+  typeAlias +"]")
            if(passwordError.isEmpty()){
                password = ""
            }
            if(password.isEmpty()){
                password = "abcd1234"
            }
            setPassword(password)
            setLeftClickListener{
                setPassword("")
                dismiss()
            }
            setForgetPswListener{
                dismiss()
                TitleContentDialog(
                    requireContext(),
                    R.style.RoundCornerDialog
                ).apply {
                    setTitleRes(R.string.ForgotPassword)
                    setContent(R.string.TheDeviceCanBeRestoredToFactorySettingsAndThePasswordCanBeReset)
                    setOnConfirmListener { it.dismiss() }
                }.show()
            }
            setRightClickListener{
                Logger.debug("SearchAndLoginFragment","SearchAndLoginFragment password entered")
                // Inputs shorter than 8 characters are ignored and the dialog stays open.
                if(it.length < 8){
                    return@setRightClickListener
                }
                dismiss()
                password = it
                loginDevice(ip,it)
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun startCountDown() {
        // Runs for 60 seconds and ignores the ticks; only the finish matters.
        searchTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Does nothing if the view is gone by the time the timer fires.
                view?.findViewById<View>(R.id.baseContainer) ?: return
                // With no devices, the timeout path marks the search as failed; otherwise it marks
                // success, which lets the title tap start a new search. The search stops in both
                // cases.
                if(devices.size == 0){
                    restartSearchDelayed()
                } else {
                    searchViewModel.searchState = RippleStatus.Success
                }
                searchViewModel.stopSearch()
            }
        }.apply {
            start()
        }
    }

    /**
     * Each call resets the whole screen and starts a new round.
     */
    private fun startSearch() {
        isSearchStopped = false
        resetSearch()
        Logger.info("SearchAndLoginFragment","startSearchDevice")
        val findDevice =  searchViewModel.startSadp(appTypeViewModel.isBaseline)
        Logger.info("SearchAndLoginFragment", findDevice.toString())
        // A successful, non-error result carries the live data of device events; an error result
        // schedules the failed-state ripple instead.
        if(findDevice.isSuccess) {
            val liveData = if(!findDevice.isError) findDevice.value as MutableLiveData<Event<Pair<SADPDevice, Int>>> else null
            liveData?.observe(viewLifecycleOwner) { sadpdevice -> onDeviceResult(sadpdevice) }
        } else if(findDevice.isError) {
            restartSearchDelayed()
        }
    }

    /**
     * Each `Event` gives its content only once, so events redelivered to a new observer are
     * ignored. The first device waits for the ripple animation, and later ones go straight into
     * the list.
     */
    private fun onDeviceResult(sadpdevice: Event<Pair<SADPDevice, Int>>) {
        sadpdevice.getContentIfNotHandled()?.let {
            Logger.info("SearchAndLoginFragment","sadpdevice11: " + it.first.serialNo)
            Logger.info("SearchAndLoginFragment","findDevice isFindFirstDevice " + isFirstDeviceFound)
            if (isFirstDeviceFound) {
                handleSearchResult(it)
            } else {
                scheduleRippleAnimation(it)
            }
        }
    }
}
