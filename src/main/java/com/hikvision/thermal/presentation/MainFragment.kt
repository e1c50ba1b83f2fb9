/*
 * Runs the home screen: it turns card clicks into navigation, asks for a privacy agreement before
 * any device action, and reacts to USB attach and detach events. onCreate builds a
 * UsbPermissionManager subclass whose callbacks set appTypeViewModel.busy and open or close the
 * USB module through usbModuleViewModel. onViewCreated then creates both view models, wires the
 * click listeners and the LiveData observers, and runs a one-time USB check. A successful stream
 * result starts a background thread that polls ThermalApp.deviceCount(). When that count is
 * nonzero, the thread posts to mainHandler, which navigates on the main thread if the stored
 * versionCode is at least 44. versionCode, stopPolling, usbDialog and handheldConnectionManager
 * are shared across these paths, and usbPermissionManager_F1 must exist before any USB check runs.
 */
package com.hikvision.thermal.presentation

import android.Manifest
import android.animation.AnimatorSet
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import dagger.android.support.DaggerFragment
import com.dalsabex.library.AppContext
import com.dalsabex.library.ext.DialogUtils
import com.dalsabex.library.helper.PermissionUtils
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.modulelib.ModuleStateListener
import com.dalsabex.modulelib.manager.UsbPermissionManager
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.provider.RepositoryModule
import com.dalsabex.viewercommon.upgrade.AppStoreLinkOpener
import com.dalsabex.viewercommon.navigation.navigate
import com.dalsabex.viewercommon.result.Result
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.result.usb.UsbModuleImpl
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.FragmentMainBinding
import com.hikvision.thermal.presentation.common.TouchClickHelper
import com.hikvision.thermal.presentation.common.UpdatePrefs
import com.hikvision.thermal.presentation.login.BaselineViewModel
import hik.bussiness.yyrj.mobilethermal.widget.ThermalPointFragment
import hik.common.yyrj.businesscommon.AppFlags
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.utils.ConnectMode as ConnectionMode
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.ktx.showConfirmDialog
import hik.common.yyrj.businesscommon.ktx.showSettingsDialog
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import hik.common.yyrj.businesscommon.utils.HandheldConnectionManager
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.TextFileWriter
import hik.common.yyrj.businesscommon.utils.UsbUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.DebouncedClickListener
import com.common.base.util.log.Logger
import lib.nav.common.route.NavUris
import javax.inject.Inject

class MainFragment : DaggerFragment() {

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: FragmentMainBinding
    /**
     * Activity-scoped and obtained in onViewCreated; its busy LiveData drives the connect card
     * background and its firstRun flag limits the first-launch USB check.
     */
    private lateinit var appTypeViewModel: BaselineViewModel
    /**
     * Holds the last camera permission dialog so a USB detach can dismiss it.
     */
    private var permissionDialog: ActionDialogFragment? = null
    /**
     * Kept so showUsbDialog can skip creating a second dialog while one is still attached.
     */
    private var usbDialog: hik.bussiness.yyrj.mobilethermal.widget.ThermalPointFragment? = null

    /**
     * Scoped to this fragment and created in onViewCreated from a repository wrapping a fresh
     * UsbModuleImpl.
     */
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    /**
     * Stays 0 until onViewCreated reads UpdatePrefs; while it is below 44, USB attach and detach
     * actions and the tail of onResume are skipped.
     */
    private var versionCode = 0

    /**
     * Only isGuideFinished is read, to choose between the search screen and the guide screen.
     */
    @Inject
    lateinit var settingConfig: hik.common.yyrj.businesscommon.SadpDeviceStore

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var confirmDialog: BottomDialog? = null
    /**
     * Every use goes through safe calls, so cancelAnimations does nothing while this is null.
     */
    private var animatorSet: AnimatorSet? = null
    private var connectionMode = ConnectionMode.NONE
    private val delayMillis: Long = 400

    // 手持设备管理
    private var handheldConnectionManager: hik.common.yyrj.businesscommon.utils.HandheldConnectionManager? = null
    /**
     * Set to true on a USB attach and to false on a detach by the permission manager callbacks.
     */
    private var usbConnected: Boolean = false
    /**
     * Volatile because the main thread writes it in startPolling and onDestroy while the polling
     * thread reads it in its loop.
     */
    @Volatile
    private var stopPolling = false
    /**
     * Created in onCreate; checkUsbPermission calls it, so no USB check may run before onCreate.
     */
    private lateinit var usbPermissionManager_F1: UsbPermissionManager

    /**
     * Bound to the main looper, so messages posted by the polling thread are handled on the UI
     * thread, where navigation is allowed. Only what == 1 is handled; other values fall through
     * the when.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // obtainMessage(1, type) boxes the Int into obj, so this cast matches what
                    // pollDeviceState sends.
                    val type = msg.obj as Int
                    // Re-reads the stored value at handling time. The default of 0 keeps
                    // navigation off when the key is missing.
                    versionCode = UpdatePrefs.getInt2("versionCode1", 0)
                    // For example, a stored 43 drops the message without navigating, while 44
                    // navigates according to type.
                    if (versionCode >= 44) {
                        when (type) {
                            1 -> {
                                // Type 1 builds a deep link whose last path segment is the numeric
                                // resource id of usbFragment.
                                findNavController().navigate(
                                    Uri.parse(
                                        "MobileOnline://OnlineMobileFragment/${R.id.usbFragment}"
                                    )
                                )
                            }
                            2 -> {
                                // Type 2 opens the viewer graph by its deep link.
                                findNavController().navigate(Uri.parse("navGraphViewer://viewerFragment"))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept as a field so streamResultLive gets one observer instance that forwards every result to
     * onModuleStateChanged.
     */
    private val moduleStateObserver = Observer<com.dalsabex.viewercommon.result.Result<String>> {
        onModuleStateChanged(it)
    }

    /**
     * Returns quietly when there is no view or the image manager card is absent. popUpTo
     * mainFragment with inclusive = true removes this screen from the back stack before the album
     * opens.
     */
    private fun openAlbum() {
        cancelAnimations()
        view?.findViewById<LinearLayout>(ViewIds.imageManagerCard) ?: return
        findNavController().navigate(
            Uri.parse("albumGraph://imageManagerFragment/Navigation"),
            NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build(),
        )
    }

    /**
     * 轮询设备数量，不为 0 时通知主线程跳转。
     */
    private fun waitForDevice() {
        startPolling(1)
    }

    /**
     * The permission this checks and requests is CHANGE_WIFI_MULTICAST_STATE. Both dialogs are
     * built up front, but at most one is shown, and each path that is not blocked by a dialog
     * navigates to either the search screen or the guide.
     */
    private fun requestCameraPermission() {
        cancelAnimations()
        // Returns before the later lookups, which use !!, when the search card is not in this
        // fragment's view.
        view?.findViewById<LinearLayout>(ViewIds.searchOnlineCard) ?: return
        val activity = requireActivity()

        // The confirm action of this rationale dialog asks the system for the permission.
        val rationaleDialog = activity.showConfirmDialog(
            activity.resources.getString(R.string.CameraPermissionForDoubleLightFusion)
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE),
                203
            )
        }

        val settingsDialog = activity.showSettingsDialog(
            activity.resources.getString(R.string.FailedAccessCamera),
            activity.resources.getString(R.string.CameraPermissionForDoubleLightFusion)
        )
        // Below API 23 there are no runtime permissions, so the code navigates at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (settingConfig.isGuideFinished) {
                Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                    .navigate(R.id.actionToSearchDeviceFragment)
            } else {
                // When the guide is not finished, the guide destination receives isFromMain =
                // true.
                val bundle = Bundle().apply {
                    putBoolean("isFromMain", true)
                }
                Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                    .navigate(R.id.actionToGuideFragment, bundle)
            }
        } else {
            // There are four outcomes. If checkAndSavePermission is false and the permission is
            // missing, the rationale dialog shows; if it is false and the permission is held, the
            // code navigates. If it is true and the permission is held, the code navigates; if it
            // is true and the permission is missing, the settings dialog shows.
            if (!hik.common.yyrj.businesscommon.ktx.checkAndSavePermission(
                    Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
                )
            ) {
                if (!activity.hasPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)) {
                    rationaleDialog.show()
                } else {
                    if (settingConfig.isGuideFinished) {
                        Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                            .navigate(R.id.actionToSearchDeviceFragment)
                    } else {
                        val bundle = Bundle().apply {
                            putBoolean("isFromMain", true)
                        }
                        Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                            .navigate(R.id.actionToGuideFragment, bundle)
                    }
                }
            } else {
                if (activity.hasPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)) {
                    if (settingConfig.isGuideFinished) {
                        Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                            .navigate(R.id.actionToSearchDeviceFragment)
                    } else {
                        val bundle = Bundle().apply {
                            putBoolean("isFromMain", true)
                        }
                        Navigation.findNavController(activity.findViewById<LinearLayout>(ViewIds.searchOnlineCard)!!)
                            .navigate(R.id.actionToGuideFragment, bundle)
                    }
                } else {
                    settingsDialog.show()
                }
            }
        }
    }


    /**
     * popBackStack returns false once nothing is left to pop, so the empty loop clears the whole
     * back stack before the viewer opens. Navigation exceptions are logged, not thrown.
     */
    private fun navigateToViewer() {
        try {
            cancelAnimations()
            while (findNavController().popBackStack()) {
            }
            findNavController().navigate(Uri.parse(NavUris.viewer()))
        } catch (e: Exception) {
            Logger.e("MainFragment", "navigation: $e")
        }
    }

    /**
     * Matches navigateToViewer, but the viewer URI ends in /false; showConfirmDialog opens the
     * same prefix with /true and keeps the back stack.
     */
    private fun navigateToViewerDisabled() {
        try {
            cancelAnimations()
            while (findNavController().popBackStack()) {
            }
            findNavController().navigate(Uri.parse("${NavUris.viewerPrefix()}/false"))
        } catch (e: Exception) {
            Logger.e("MainFragment", "navigation: $e")
        }
    }


    /**
     * Safe to call when no dialog was ever created.
     */
    private fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
    }

    private fun dismissUsbDialog() {
        // dismissAllowingStateLoss is used so a dismiss after onSaveInstanceState does not throw,
        // and the isAdded guards avoid touching a detached fragment (on destroy the dialog, a
        // child, is gone first).
        if (!isAdded) return
        usbDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    /**
     * Must run after the view exists, because every observer is tied to viewLifecycleOwner and is
     * removed when the view is destroyed. The shared usbConnectedLive value shows the USB dialog
     * when true and dismisses it when false.
     */
    private fun observeViewModels() {
        getSharedViewModel().run {
            usbConnectedLive.observe(viewLifecycleOwner) { usbConnected ->
                if (usbConnected) {
                    showUsbDialog()
                } else {
                    dismissUsbDialog()
                }
            }
        }
        // The lambda parameter shadows the usbConnected field. Only the card background changes
        // here; the field is left alone.
        appTypeViewModel.busy.observe(viewLifecycleOwner) { usbConnected ->
            updateConnectedBackground(usbConnected)
        }

        // statusLive gets a new ModuleStateObserver, which only casts each value and takes no
        // further action.
        usbModuleViewModel.statusLive.observe(viewLifecycleOwner, ModuleStateObserver())
        usbModuleViewModel.streamResultLive.observe(viewLifecycleOwner, moduleStateObserver)
    }

    /**
     * true picks the connected card drawable; false restores the plain one.
     */
    private fun updateConnectedBackground(connected: Boolean) {
        if (connected) {
            mainBinding.reinjoin.setBackgroundResource(R.drawable.module_card_connected)
        } else {
            mainBinding.reinjoin.setBackgroundResource(R.drawable.module_card)
        }
    }

    /**
     * Runs only when the device type is Active and firstRun is set. firstRun is cleared after the
     * check, so later view recreations skip it.
     */
    private fun checkUsbOnFirstLaunch() {
        if (UsbViewerState.detectDeviceType() == DisplayState.Active) {
            "initUsbLogic: mainFragFirstCheckF1 ${appTypeViewModel.firstRun}" +
                    " checkAttachedUsbDevice_F1"
            if (appTypeViewModel.firstRun) {
                checkUsbPermission()
                appTypeViewModel.firstRun = false
            }
        }
    }

    /**
     * Cards missing from the layout are dropped by filterNotNull. Each remaining card gets a 500
     * ms debounced listener that dispatches on v.id against R.id constants, and an id that matches
     * none does nothing.
     */
    private fun setupClickListeners() {
        mainBinding.reinjoin.setOnClickListener {
            onConnectClick(it)
        }

        listOf(
            view?.findViewById<LinearLayout>(ViewIds.toAlbum),
            view?.findViewById<LinearLayout>(ViewIds.imageManagerCard),
            view?.findViewById<LinearLayout>(ViewIds.toSetting),
            view?.findViewById<LinearLayout>(ViewIds.searchOnlineCard)
        ).filterNotNull().forEach { v ->
            v.setOnClickListener(object : DebouncedClickListener(500) {
                override fun onDebouncedClick(v: View?) {
                    // Any exception from navigation or dialogs is printed instead of crashing the
                    // click.
                    try {
                        when (v?.id) {
                            // Clears the back stack and opens the viewer.
                            R.id.toAlbum -> navigateToViewer()
                            R.id.imageManagerCard -> openAlbum()
                            R.id.toSetting -> findNavController().navigate(R.id.settingFragment)
                            R.id.searchOnlineCard -> {
                                // Without a privacy agreement, the dialog runs first. Agreeing
                                // initialises the SDK, sets both flags and registers the handheld
                                // listener, but does not continue to requestCameraPermission, so
                                // the user has to tap the card again.
                                if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
                                    hik.common.yyrj.businesscommon.privacy.PrivacyDialog.show(
                                        childFragmentManager,
                                        onReject = {
                                            hik.common.yyrj.businesscommon.SdkLaterInit.getInstance()
                                                .initAsVisitor()
                                            hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance()
                                                .isPrivacyAgreed = false
                                            hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance()
                                                .isSdkInitialized = false
                                        },
                                        onAgree = {
                                            hik.common.yyrj.businesscommon.SdkLaterInit.getInstance()
                                                .initSdk()
                                            hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance()
                                                .isPrivacyAgreed = true
                                            hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance()
                                                .isSdkInitialized = true
                                            registerHandheldListener()
                                        }
                                    )
                                } else {
                                    requestCameraPermission()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * The privacy dialog is skipped when the user already agreed or offline mode is on. Unlike the
     * search card, agreeing here goes straight on to connectDeviceOnResume.
     */
    private fun onConnectClick(view: View) {
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed && !hik.common.yyrj.businesscommon.AppState.offlineEnabled
        ) {
            hik.common.yyrj.businesscommon.privacy.PrivacyDialog.show(childFragmentManager,
                onReject = {
                    hik.common.yyrj.businesscommon.SdkLaterInit.getInstance().initAsVisitor()
                    hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance().isSdkInitialized = false
                },
                onAgree = {
                    hik.common.yyrj.businesscommon.SdkLaterInit.getInstance().initSdk()
                    hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    hik.common.yyrj.businesscommon.SadpDeviceStore.getInstance().isSdkInitialized = true
                    registerHandheldListener()
                    connectDeviceOnResume()
                })
        } else {
            connectDeviceOnResume()
        }
    }


    /**
     * 创建手持设备连接管理，并按连接状态切换搜索卡片背景
     */
    private fun registerHandheldListener() {
        handheldConnectionManager?.release()
        handheldConnectionManager = hik.common.yyrj.businesscommon.utils.HandheldConnectionManager(requireActivity())
        handheldConnectionManager?.setListener(object : hik.common.yyrj.businesscommon.utils.HandheldConnectionManager.Listener {
            override fun onDeviceFound() {
                view?.findViewById<LinearLayout>(ViewIds.searchOnlineCard)
                    ?.setBackgroundResource(R.drawable.handheld_device_card_connected)
            }

            override fun onDeviceUnavailable() {
                view?.findViewById<LinearLayout>(ViewIds.searchOnlineCard)
                    ?.setBackgroundResource(R.drawable.handheld_device_card)
            }

            override fun onScanStarted() {}

            override fun onScanStopped() {}

            override fun onConnecting() {}

            override fun onConnectFailed() {}
        })
    }

    /**
     * Clears the stop flag before starting a new thread, so a poll stopped earlier can run again.
     */
    private fun startPolling(type: Int) {
        stopPolling = false
        Thread { pollDeviceState(type) }.start()
    }

    /**
     * Checks the device count every 200 ms. On a nonzero count it sets stopPolling and posts
     * message 1 with the given type, and the loop exits at the next check after one more sleep.
     * For example, if a device appears by the third check, the message is posted after about 400
     * ms.
     */
    private fun pollDeviceState(type: Int) {
        while (!stopPolling) {
            if (ThermalApp.deviceCount() != 0) {
                stopPolling = true
                mainHandler.sendMessage(mainHandler.obtainMessage(1, type))
            }
            try {
                Thread.sleep(200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mainHandler.sendEmptyMessageDelayed(0, 0)
    }

    /**
     * Returns whether the keyguard currently restricts input; the detach handler uses this to
     * decide whether it may navigate or broadcast.
     */
    private fun isKeyguardLocked(): Boolean {
        val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true
        }
        return false
    }

    /**
     * Used as the tap callback for eggView through TouchClickHelper; the clicked view is ignored.
     */
    private fun onNavigateClick(view: View) {
        navigateToViewerDisabled()
    }

    /**
     * Returning true consumes the long click so it does not also count as a tap.
     */
    private fun onEggLongClick(view: View): Boolean {
        showConfirmDialog(resources.getString(R.string.EggTint))
        return true
    }

    /**
     * On Success, the data is cast to String, which throws ClassCastException for other types, and
     * then polling starts with type 1. Errors and any other results are ignored.
     */
    private fun onModuleStateChanged(result: com.dalsabex.viewercommon.result.Result<*>) {
        when (result) {
            is com.dalsabex.viewercommon.result.Result.Success<*> -> {
                result.data as String
                waitForDevice()
            }
            is com.dalsabex.viewercommon.result.Result.Error -> {
            }
            else -> {
            }
        }
    }

    /**
     * Without a privacy agreement, the privacy dialog is shown and the method returns without the
     * confirm dialog. This onAgree, unlike the card handlers, does not register the handheld
     * listener. After agreement, the positive button opens the viewer with /true.
     */
    private fun showConfirmDialog(message: String) {
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            hik.common.yyrj.businesscommon.privacy.PrivacyDialog.show(childFragmentManager,
                onReject = {
                    hik.common.yyrj.businesscommon.SdkLaterInit.getInstance().initAsVisitor()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    SadpDeviceStore.getInstance().isSdkInitialized = false
                },
                onAgree = {
                    hik.common.yyrj.businesscommon.SdkLaterInit.getInstance().initSdk()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    SadpDeviceStore.getInstance().isSdkInitialized = true
                })
            return
        }
        confirmDialog =
            BottomDialog(requireContext(), R.style.RoundCornerDialog).setMessage(message)
                .setNegativeText(R.string.UndoMerge).setPositiveText(R.string.ToSetting)
                .setNegativeClickListener { dialog -> dialog.dismiss() }
                .setPositiveClickListener { dialog ->
                    dialog.dismiss()
                    findNavController().navigate(Uri.parse("${NavUris.viewerPrefix()}/true"))
                }.also { it.show() }
    }

    /**
     * The dialog shows a camera icon, a message built from three string resources and the current
     * CAMERA grant state. authorize runs when the user confirms.
     */
    private fun showCameraPermissionDialog(authorize: () -> Unit) {
        val dialog = permissionDialog
        if (dialog == null || !dialog.isDetached) {
            val context = AppContext.get()
            val description = AppContext.get().getString(R.string.RequestCameraPermission)
            permissionDialog = requireActivity().createSureDialog(
                R.drawable.permission_camera,
                description,
                buildPermissionMessage(
                    requireActivity(),
                    R.string.SystemRightModuleConnect,
                    R.string.SystemRightCamera,
                    R.string.SystemRightModuleConnectTip
                ),
                PermissionUtils.isGranted(context, Manifest.permission.CAMERA),
                sureClickListener = authorize, cancelCallback = null
            )
            // Shown through childFragmentManager, so the dialog is tied to this fragment's
            // lifetime.
            permissionDialog?.show(childFragmentManager, "")
        }
    }

    private fun showUsbDialog() {
        // Skips showing when the fragment is not attached, since childFragmentManager would not be
        // usable.
        if (!isAdded) return
        // Returns when a previous dialog exists and is still attached; otherwise a fresh instance
        // replaces it. This relies on DialogUtils.isAttached.
        if (usbDialog != null && DialogUtils.isAttached(usbDialog!!)) return
        usbDialog = hik.bussiness.yyrj.mobilethermal.widget.ThermalPointFragment()
        DialogUtils.show(usbDialog!!, childFragmentManager, "usbDoNotConnectDialog")
    }

    /**
     * The positive button dismisses first and then runs toStore.
     */
    private fun showVersionDialog(toStore: () -> Unit) {
        BottomDialog(requireActivity(), R.style.RoundCornerDialog).setTitleText(getString(R.string.CurrentVersionUnavailable))
            .setMessage(getString(R.string.PlzUpdateVersion)).setNegativeText(R.string.UndoMerge)
            .setPositiveText(R.string.ToUpdate).setNegativeClickListener { dialog -> dialog.dismiss() }
            .setPositiveClickListener { dialog ->
                dialog.dismiss()
                toStore.invoke()
            }.show()
    }


    /**
     * Listeners are removed before end(), because end() delivers onAnimationEnd to any listeners
     * still registered.
     */
    private fun cancelAnimations() {
        animatorSet?.removeAllListeners()
        animatorSet?.end()
        animatorSet?.cancel()
    }

    /**
     * When UsbUtils reports a connection, the attached device is checked at once. Otherwise the
     * camera dialog comes first; confirming it stores CAMERA_FOR_MODULE_CONNECT = true and then
     * runs the same check.
     */
    private fun checkUsbPermission() {
        if (UsbUtils.isConnected()) {
            usbPermissionManager_F1.checkAttachedDevice()
        } else {
            showCameraPermissionDialog {
                MmkvUtils.putBoolean("CAMERA_FOR_MODULE_CONNECT", true)
                usbPermissionManager_F1.checkAttachedDevice()
            }
        }
    }

    /**
     * Sets active before asking the host to connect. The cast throws ClassCastException if the
     * host activity is not MainActivity.
     */
    private fun openMainActivity() {
        UsbViewerState.active = true
        (requireActivity() as MainActivity).connectModule()
    }

    /**
     * Idle shows the USB dialog. Any other state first checks CAMERA: if it is not granted and a
     * rationale is due, the dialog's confirm opens app settings and the method stops. Otherwise
     * Active checks USB permission, Stopped connects through the host, and any other state does
     * nothing. detectDeviceType is called again for each comparison.
     */
    private fun connectDeviceOnResume() {
        when (UsbViewerState.detectDeviceType()) {
            DisplayState.Idle -> {
                showUsbDialog()
            }

            else -> {
                if (!PermissionUtils.isGranted(AppContext.get(), Manifest.permission.CAMERA) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    )) {
                    showCameraPermissionDialog {
                        MmkvUtils.putBoolean("CAMERA_FOR_MODULE_CONNECT", true)
                        requireActivity().openAppSettings()

                    }
                    return
                }
                if (UsbViewerState.detectDeviceType() == DisplayState.Active) {
                    checkUsbPermission()
                } else if (UsbViewerState.detectDeviceType() == DisplayState.Stopped) {
                    openMainActivity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callbacks from this manager come back through this subclass, tying USB events to the
        // view models and dialogs of this fragment.
        usbPermissionManager_F1 = object : UsbPermissionManager(this@MainFragment) {
            // Opens the USB module only when the privacy agreement and SDK init are both in place
            // and the device state is not Stopped.
            override fun onUsbPermissionGranted() {
                if (!SadpDeviceStore.getInstance().isPrivacyAgreed) return
                if (!SadpDeviceStore.getInstance().isSdkInitialized) return
                if(UsbViewerState.detectDeviceType() == DisplayState.Stopped) return
                usbModuleViewModel.openUsbModule()
            }

            override fun onUsbDeviceAction(action: String) {
                // Events are dropped before SDK init and while versionCode is below 44;
                // versionCode stays 0 until onViewCreated runs.
                if (!SadpDeviceStore.getInstance().isSdkInitialized) return
                if (versionCode < 44) return
                when (action) {
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        if (UsbViewerState.detectDeviceType() == DisplayState.Stopped) return
                        // The flag and busy are set before the privacy check, so the card turns
                        // connected even when the user has not agreed. Only with agreement does
                        // the screen lock to portrait and check permission.
                        usbConnected = true
                        appTypeViewModel.busy.value = true
                        dismissUsbDialog()
                        val settings = SadpDeviceStore.getInstance()
                        if (!settings.isPrivacyAgreed) return
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        checkUsbPermission()
                    }

                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        // Detach is handled only while activeType is Active.
                        if (UsbViewerState.activeType != DisplayState.Active) return
                        usbConnected = false
                        appTypeViewModel.busy.value = false
                        // When the screen is unlocked and either fuseSetting or fuseing holds a
                        // non-empty value, a broadcast with action dragzoom and type reStart goes
                        // out. Otherwise, if unlocked, the back stack pops to mainFragment and
                        // keeps it. When locked, neither happens, but the module is still closed
                        // and the permission dialog dismissed.
                        if (!isKeyguardLocked() && (!TextUtils.isEmpty(
                                MmkvUtils.getString(
                                    "fuseSetting"
                                )
                            ) || !TextUtils.isEmpty(MmkvUtils.getString("fuseing")))
                        ) {
                            val intent = Intent()
                            intent.putExtra("type", "reStart")
                            intent.action = "dragzoom"
                            requireContext().sendBroadcast(intent)
                        } else if (!isKeyguardLocked()) {
                            findNavController().popBackStack(R.id.mainFragment, false)
                        }
                        usbModuleViewModel.closeUsbModule()
                        dismissPermissionDialog()
                    }
                }
            }

            // No rationale is shown for USB permissions.
            override fun onPermissionRationaleNeeded(usesPermission: String) {}

            override fun onPermissionDeniedPermanently(usesPermission: String) {
                // A permanent denial can only be undone in the system settings, so the app
                // settings screen opens.
                requireActivity().openAppSettings()
            }

            override fun onUsbPermissionResult(hasUSBPermission: Boolean) {
                // A denied USB permission leads to the version dialog, whose positive button opens
                // the app store.
                if (!hasUSBPermission) {
                    showVersionDialog(
                        toStore = { AppStoreLinkOpener.openAppStore() })
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the root to the container.
        mainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        return mainBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending navigation message so it cannot reach findNavController after the
        // fragment is destroyed, and stops a polling thread that is still running.
        stopPolling = true
        mainHandler.removeCallbacksAndMessages(null)
        dismissUsbDialog()
        handheldConnectionManager?.release()
    }

    /**
     * Stops any running animation when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        cancelAnimations()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // true when any entry is granted; for example, [DENIED, GRANTED] gives true.
        val isGranted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // Code 202 stores the camera flag and continues to the USB permission check, but only
            // while the fragment is still added.
            202 -> {
                if (isGranted && isAdded) {
                    MmkvUtils.putBoolean("CAMERA_FOR_MODULE_CONNECT", true)
                    checkUsbPermission()
                }
            }
            // Code 204 stores the same flag and opens the viewer single-top, so a viewer already
            // on top is reused.
            204 -> {
                if (isGranted && isAdded) {
                    MmkvUtils.putBoolean("CAMERA_FOR_MODULE_CONNECT", true)
                    val options = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .build()
                    mainBinding.reinjoin.navigate("navGraphViewer://viewerFragment", false, options)
                }
            }
        }
    }

    /**
     * Every resume sets the status bar and the network. When privacy is agreed or offline mode is
     * on, it resets drawable_mode and recreates the handheld listener. For an Active device, it
     * also writes the switch file when AppFlags is enabled, then returns early below 44 or clears
     * visNull.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
        NetworkManager.instance.setNetwork()

        // The handheld listener is recreated on every resume, releasing the previous manager
        // first. The last one is released in onDestroy.
        if (SadpDeviceStore.getInstance().isPrivacyAgreed || hik.common.yyrj.businesscommon.AppState.offlineEnabled) {
            MmkvUtils.putInt("drawable_mode", 0)
            // 监听手持设备连接状态
            registerHandheldListener()
            if (UsbViewerState.detectDeviceType() == DisplayState.Active) {
                MmkvUtils.putInt("drawable_mode", 0)
                if (hik.common.yyrj.businesscommon.AppFlags.isEnabled()) {
                    val path = "sys/kernel/dmdp_switch/m6_switch"
                    // Writes "1" to the relative path above through TextFileWriter.
                    TextFileWriter.writeText(requireContext(), path, "1")
                }
                if(versionCode < 44)
                    return
                if (MmkvUtils.getBoolean("visNull"))
                    MmkvUtils.putBoolean("visNull", false)
            }
        }
        "onResume: languageString ${resources.configuration.locale.language}"
    }

    /**
     * Order matters: the module API, then the repository, then the factory, then the view model
     * must exist before the click listeners and observers are wired. After that, versionCode is
     * read, the card is marked busy for any non-Idle device, and the first-launch check runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The module listener callbacks are empty, so the state changes reach this screen only
        // through the view model's LiveData.
        val usbModuleApi = UsbModuleImpl().apply {
            setListener(object : ModuleStateListener {

                override fun onReset() {
                }

                override fun onStateChanged(open: Boolean) {
                }
            })
        }
        appTypeViewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                BaselineViewModel::class.java
            )
        // Binds the activity-scoped view model into the layout's data binding.
        mainBinding.loginViewModel = appTypeViewModel
        // Initialize UsbModuleViewModel
        val repository = RepositoryModule.provideUsbModuleRepository(usbModuleApi)
        val usbModuleViewModelFactory = RepositoryModule.provideUsbModuleVMProviderFactory(repository)
        usbModuleViewModel =
            ViewModelProvider(this, usbModuleViewModelFactory).get(UsbModuleViewModel::class.java)
        setupClickListeners()
        observeViewModels()
        versionCode = UpdatePrefs.getInt2("versionCode1")
        if (UsbViewerState.detectDeviceType() != DisplayState.Idle) {
            // Setting busy triggers the observer that turns the connect card background connected.
            appTypeViewModel.busy.value = true
            dismissUsbDialog()
        }
        when {
            SadpDeviceStore.getInstance().isPrivacyAgreed || hik.common.yyrj.businesscommon.AppState.offlineEnabled -> {
                // Runs the USB check only once per BaselineViewModel. Because that view model is
                // activity-scoped, the firstRun flag survives view recreation.
                checkUsbOnFirstLaunch()
            }
        }
        // The no-argument Handler uses the current thread's looper, which is the main thread in
        // onViewCreated.
        val handler = Handler()
        // Passes this handler, eggView, 5000L and the two bound callbacks; a missing eggView is
        // passed as null.
        TouchClickHelper.attachTouchListener(
            handler,
            this.view?.findViewById<View>(ViewIds.eggView),
            5000L,
            ::onNavigateClick,
            ::onEggLongClick
        )
    }

    /**
     * Casts every value to Result, throwing ClassCastException for other types, and casts Success
     * data to String; no other action follows.
     */
    private class ModuleStateObserver<T> : Observer<T> {
        override fun onChanged(value: T) {
            val result = value as com.dalsabex.viewercommon.result.Result<*>
            when (result) {
                is com.dalsabex.viewercommon.result.Result.Success<*> -> {
                    result.data as String
                }
                is com.dalsabex.viewercommon.result.Result.Error -> {
                }
                else -> {

                }
            }
        }
    }

    companion object
}
