/*
 * Hosts the app's single navigation frame and drives the connection of a USB thermal module
 * through to the viewer screen. onCreate wires up the view models and copies asset files into the
 * cache. If privacy was agreed or offline use is on, it then tries a connection. connectModule
 * shows the camera-permission dialog unless USB is already ready, and the permission manager's
 * callbacks then gate opening on privacy, SDK initialisation and the current display state. A
 * successful stream result requests module info, whose observer checks firmware compatibility,
 * stores the serial number and module info in UsbViewerState and AppState, and navigates to the
 * viewer when a plug-in started the flow.
 */
package com.hikvision.thermal.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.dalsabex.library.AppContext
import com.dalsabex.library.ui.FragmentHelper
import com.dalsabex.library.ui.UiHelper
import com.dalsabex.library.util.FileUtils2
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.modulelib.ModuleStateListener
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.manager.UsbPermissionManager
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.provider.RepositoryModule
import com.dalsabex.viewercommon.navigation.ext.navigate
import com.dalsabex.viewercommon.result.Result
import com.dalsabex.viewercommon.result.Result.Error
import com.dalsabex.viewercommon.result.Result.Success
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule
import com.dalsabex.viewercommon.upgrade.AppStoreLinkOpener
import com.dalsabex.viewercommon.upgrade.FirmwareUpgradeManager
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.databinding.SingleFrameBinding
import com.hikvision.thermal.presentation.common.AssetUtils
import com.hikvision.thermal.presentation.common.LanguageRestarter
import com.hikvision.thermal.presentation.login.BaselineViewModel
import com.hikvision.thermal.presentation.setting.DocumentHelpFragment
import android.util.Log
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineMobileFragment
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SharedViewModel
import hik.common.yyrj.businesscommon.deviceupdate.DeviceUpdateInfoViewModel
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.utils.ConnectMode
import hik.common.yyrj.businesscommon.utils.ConnectionListener
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.UsbStateHelper
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.ui.uicommon.BottomDialog

@SuppressLint("RestrictedApi")
class MainActivity : dagger.android.support.DaggerAppCompatActivity(){

    /**
     * Read in onCreate to build BaselineViewModel, so it must be set before onCreate reaches that
     * line or the lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null until requestCameraPermission first runs, and keeps the last dialog so a USB
     * detach can dismiss it.
     */
    private var permissionDialog: ActionDialogFragment? = null

    private lateinit var binding: SingleFrameBinding
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var appTypeViewModel: BaselineViewModel
    private lateinit var sharedViewModel: SharedViewModel
    /**
     * Constructed directly as a field rather than through ViewModelProvider, so each new activity
     * instance gets a fresh one.
     */
    private val deviceUpdateInfoViewModel = DeviceUpdateInfoViewModel()

    /**
     * 获取当前页面
     */
    private fun findCurrentFragment(): Fragment? {
        // Assumes the first fragment in the activity's manager is the NavHostFragment, and the
        // cast throws if another fragment comes first. The last child is the screen on top, and
        // the result is null when either list is empty.
        return supportFragmentManager.fragments
            .firstOrNull()?.let { fragment ->
                (fragment as NavHostFragment)
                    .childFragmentManager.fragments.lastOrNull()
            }
    }

    private fun navigateToViewer() {
        val navController = this.findNavController(R.id.dispatchCenterNaviHost)

        // Fragment transactions are not allowed once state is saved, so in that case navigation is
        // posted 80 ms later on the frame layout instead of running at once.
        var isStateSaved = supportFragmentManager.isStateSaved
        // Single-top stops a repeated navigation from stacking a second viewer on an existing one.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()
        if (isStateSaved) {
            binding.frameLayout.postDelayed({
                navigate(navController, "navGraphViewer://viewerFragment", false, navOptions)
            }, 80)
        } else {
            navigate(navController, "navGraphViewer://viewerFragment", false, navOptions)
        }
    }

    private fun dismissDialog() {
        // Does nothing when no dialog was ever created.
        permissionDialog?.dismiss()
    }

    private fun copyAssetsToCache() {
        // 将需要使用的文件 预先拷贝到 cache 目录
        val appContext = AppContext.context
        // Runs on every onCreate. The first two files go into cacheDir by explicit path, while the
        // AssetUtils calls pass only the asset name, so their destination is decided there.
        val cacheDir = appContext.cacheDir.absolutePath

        FileUtils2.copyAssetToFile(
            appContext,
            "SJMZ_E7_F1_F10_0953530102.bin",
            cacheDir + "/" + "SJMZ_E7_F1_F10_0953530102.bin"
        )
        FileUtils2.copyAssetToFile(
            appContext,
            "SJMZ_E7_F1_F10_0953530102_LB.bin",
            cacheDir + "/" + "SJMZ_E7_F1_F10_0953530102_LB.bin"
        )
        AssetUtils.copyFromAssets(
            this,
            "AFJK_H7_F1_F10_0052530000.bin"
        )
        AssetUtils.copyFromAssets(this, "simfang_songketong.ttf")
        AssetUtils.copyFromAssets(this, "digicap.dav")
    }

    private fun startPreviewIfConnected() {
        // Connects only when the detected state is Stopped, so a preview that is already running
        // is not reopened.
        if (UsbViewerState.detectDeviceType() == DisplayState.Stopped) {
            connectModule()
        }
    }

    private fun setupViewModels() {

        deviceUpdateInfoViewModel.updateInfoList?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                when (it.state) {
                    ResultStatus.SUCCESS -> {
                        // Set before the null check, so a successful response with no data still
                        // counts as a successful check.
                        deviceUpdateInfoViewModel.isCheckUpdateSuccess = true
                        // return@observe leaves only this observer call.
                        val updateInfos = it.data ?: return@observe
                        Log.d("MainActivity", "updateLocalList start")
                        deviceUpdateInfoViewModel.updateLocalList(updateInfos)
                        Log.d("MainActivity", "updateLocalList end")
                    }
                    ResultStatus.ERROR -> {
                        Log.d("MainActivity", "isFirmwareDownloadable is false")
                    }
                    else -> {}
                }
            }
        }

        usbModuleViewModel = ViewModelProvider(
            this,
            RepositoryModule.provideUsbModuleVMProviderFactory(RepositoryModule.provideUsbModuleRepository(UsbThermometryModule().apply {
                // Both listener callbacks are empty, so connection changes are followed only
                // through the LiveData observed below.
                singleCallback = object : ModuleStateListener {
                    override fun onReset() {}
                    override fun onStateChanged(connected: Boolean) {}
                }
            }))
        )[UsbModuleViewModel::class.java]
        usbModuleViewModel.statusCodeLive.observe(this) { result: Result<String?> ->
            if (result is Success) {
                @Suppress("UNUSED_VARIABLE") val scode = result.data

            } else if (result is Error) {

            }
        }
        // Success here leads to loadUsbModuleInfo, whose result reaches usbModuleInfoObserver.
        // These observers are attached only here, so setupViewModels has to run before any
        // connection attempt.
        usbModuleViewModel.streamResultLive.observe(this, stringResultObserver)
        usbModuleViewModel.usbModuleInfoLive.observe(this, usbModuleInfoObserver)
    }

    private fun requestCameraPermission(onSure: () -> Unit) {
        // A new dialog is built when none is stored or the stored one is not detached. The block
        // is skipped only when a stored dialog reports itself detached.
        if (this.permissionDialog == null || this.permissionDialog?.isDetached == false) {
            // Passes the current CAMERA grant state to the dialog; onSure runs when the user
            // confirms.
            this.permissionDialog = createSureDialog(
                R.drawable.permission_camera,
                AppContext.context.getString(R.string.RequestCameraPermission),
                buildPermissionMessage(
                    this,
                    R.string.SystemRightModuleConnect,
                    R.string.SystemRightCamera,
                    R.string.SystemRightModuleConnectTip
                ),
                UiHelper.isPermissionGranted(
                    AppContext.context,
                    Manifest.permission.CAMERA
                ),
                onSure,
                null
            )
            this.permissionDialog?.apply {
                FragmentHelper.showDialog(this, supportFragmentManager)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun showVersionUnavailableDialog(onSure: () -> Unit) {
        // The negative button only dismisses, while the positive button dismisses first and then
        // runs onSure.
        BottomDialog(this, R.style.RoundCornerDialog)
            .setTitleText(getString(R.string.CurrentVersionUnavailable))
            .setMessage(getString(R.string.PlzUpdateVersion))
            .setNegativeText(R.string.UndoMerge)
            .setPositiveText(R.string.ToUpdate)
            .setNegativeClickListener { it.dismiss() }
            .setPositiveClickListener {
                it.dismiss()
                onSure()
            }
            .show()
    }



    /**
     * Registered as a cellular observer in onStart, and only its disconnect callback does any
     * work.
     */
    private val localeChangeListener: ConnectionListener = object : ConnectionListener {

        override fun onConnected() {

        }

        override fun onDisconnected() {

            // Returns early when no fragment is shown, and fetches update info only while
            // MainFragment is on top.
            val fragment = findCurrentFragment() ?: return
            if (fragment is MainFragment)
                // Configuration.locales exists from API 24 (N); older releases read the single
                // locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    deviceUpdateInfoViewModel.getUpdateInfos(resources.configuration.locales[0])
                else
                    deviceUpdateInfoViewModel.getUpdateInfos(resources.configuration.locale)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before the layout is inflated.
        setTheme(R.style.AppTheme)
        // binding must exist before setupViewModels and navigateToViewer, which read
        // binding.frameLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_center)

        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        appTypeViewModel = ViewModelProvider(this, viewModelFactory).get(BaselineViewModel::class.java)

        AppState.uploadProgress =  this.windowManager.defaultDisplay.rotation

        // Initialises NetworkManager here, before onStart adds the cellular observer to it.
        onLanguageChanged()

        setupViewModels()
        // Assets are copied before the startup connection attempt below.
        copyAssetsToCache()

        // Preview is attempted at startup only when privacy was agreed or offline use is enabled.
        if (SadpDeviceStore.getInstance().isPrivacyAgreed ||
            AppState.offlineEnabled
        ) {
            startPreviewIfConnected()
        }
    }

    private fun onLanguageChanged() {
        try {
            // A failed init is only printed, so the language check below still runs.
            NetworkManager.instance.init(
                applicationContext,
                ConnectMode.NETWORK
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The result of restartIfLanguageChanged is only logged here.
        Log.d(
            "MainActivity",
            "language changed " + LanguageRestarter.restartIfLanguageChanged(
                this,
                MainActivity::class.java
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent)
    }

    fun connectModule() {
        // When USB is ready, the attached device is checked at once. Otherwise the camera dialog
        // comes first, and on confirm a flag is written to MMKV before the check.
        if (UsbStateHelper.isUsbReady())usbPermissionListener.checkAttachedDevice()
        else requestCameraPermission {
            MmkvUtils.putBoolean("CAMERA_FOR_MODULE_CONNECT", true)
            usbPermissionListener.checkAttachedDevice() }
    }

    // Sends a command to the online mobile screen
    protected fun sendOnlineMobileBroadcast(command: String) {
          // Receivers filtering on the "onlineMobileFragment" action get the command in the "type"
          // extra. For example, volume up sends "getPic".
          val intent = Intent()
          intent.putExtra("type", command)
          intent.action = "onlineMobileFragment"
          sendBroadcast(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Uses the same host id as navigateToViewer.
        val navController = Navigation.findNavController(this, R.id.dispatchCenterNaviHost)
        return navController.navigateUp()
    }

    /**
     * Keeps the font scale of the base context at 1.
     */
    override fun attachBaseContext(newBase: Context?) {
        // A null base is passed through unchanged.
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }
        val configuration = newBase.resources.configuration
        // For example, a system font scale of 1.3 becomes 1.0 in the context this activity is
        // built on.
        configuration.fontScale = 1f
        val context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    /**
     * Returns resources whose font scale is 1.
     */
    override fun getResources(): Resources {
        var resources = super.getResources()
        // Rebuilds only when the scale differs: 1.15 is reset to 1.0 and a new Resources object is
        // created, while at 1.0 the original is returned as is.
        if (resources.configuration.fontScale != 1.0f) { //非默认值
            resources.configuration.fontScale = 1.0f
            resources = createConfigurationContext(resources.configuration).resources
        }
        return resources
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the help screen is on top it receives every key and the event is always consumed,
        // so back and volume keys do not reach the activity.
        if (findCurrentFragment() is DocumentHelpFragment){
            (findCurrentFragment() as DocumentHelpFragment).handleKeyDown(keyCode,event)
            return true
        }
        // Volume up asks the online mobile screen for a picture
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            sendOnlineMobileBroadcast("getPic")
            return true
        }else{
                // All other keys get default handling.
                return super.onKeyDown(keyCode, event)
        }


    }

    fun onPrivacyPolicyAgreed() {
        // Preview starts only when the visible flag was set, and the flag is then cleared so a
        // second agreement does nothing.
        if (UsbViewerState.visible) {
            startPreviewIfConnected()
            UsbViewerState.visible = false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so disconnects are handled only while the activity is
        // started.
        NetworkManager.instance.addCellularObserver(localeChangeListener)
    }

    override fun onStop() {
        super.onStop()
        NetworkManager.instance.removeCellularObserver(localeChangeListener)

        // appBehind is called only when activityCount is 0 and the online mobile screen is on top.
        if (ThermalApp.activityCount == 0 && findCurrentFragment() is OnlineMobileFragment) {
            deviceUpdateInfoViewModel.appBehind()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    // permission listener
    private val usbPermissionListener = object : UsbPermissionManager(this) {
        // Each guard must pass in turn: privacy agreed, the SDK initialised, and no viewer already
        // active; only then is the module opened, so a repeated grant cannot open it twice.
        override fun onUsbPermissionGranted() {
            if (!SadpDeviceStore.getInstance().isPrivacyAgreed) return

            if (!SadpDeviceStore.getInstance().isSdkInitialized) {
                return
            }

            if (UsbViewerState.detectDeviceType() == DisplayState.Active) {
                return
            }
            usbModuleViewModel.openUsbModule()
        }

        override fun onUsbDeviceAction(action: String) {
            // Both attach and detach are ignored until the SDK is initialised.
            if (!SadpDeviceStore.getInstance().isSdkInitialized) {
                return
            }

            // On attach the busy flag is raised before the device check, so busy stays true even
            // when privacy is not agreed and the method returns early.
            if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                if (UsbViewerState.detectDeviceType() == DisplayState.Active) {
                    return
                }
                appTypeViewModel.busy.value = true
                sharedViewModel.setConfirm(false)

                if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
                    return
                }
                // Marks the flow as started by a plug-in, so usbModuleInfoObserver navigates to
                // the viewer once info loads.
                UsbViewerState.active = true
                connectModule()
            } else if (action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                // Detach is handled only when activeType is Stopped; otherwise the method returns
                // with busy left unchanged.
                if (UsbViewerState.activeType != DisplayState.Stopped) {
                    return
                }
                appTypeViewModel.busy.value = false

                if (!SadpDeviceStore.getInstance().isPrivacyAgreed) return
                // Clears the serial number and resets module info to an empty instance before
                // closing the module and dismissing the permission dialog.
                AppState.serialNumber = null
                UsbViewerState.moduleInfo = UsbModuleInfo()
                usbModuleViewModel.closeUsbModule()
                dismissDialog()
            }
        }

        override fun onPermissionDeniedPermanently(usesPermission: String) {
            // Opens the system settings screen for this app.
            this@MainActivity.openAppSettings()
        }

        override fun onUsbPermissionResult(denied: Boolean) {

            // The update dialog is shown only when the result is not denied, and confirming it
            // opens the app store.
            if (!denied) {
                showVersionUnavailableDialog { AppStoreLinkOpener.openAppStore() }
            }

        }

        override fun onPermissionDenied(usesPermission: String) {
        }
    }

    // result Observer
    private val stringResultObserver: Observer<Result<String?>> = Observer { sresult ->
        if (sresult is Success) {
            @Suppress("UNUSED_VARIABLE") val result = sresult.data
            // On success, alarms are enabled and module info is requested, which continues the
            // chain into usbModuleInfoObserver.
            sharedViewModel.alarmEnabled = true
            usbModuleViewModel.loadUsbModuleInfo()
        } else if (sresult is Error) {
            @Suppress("UNUSED_VARIABLE") val result = "打开失败  sresult : " + sresult.code + " " + sresult.msg

        }
    }

    private val usbModuleInfoObserver: Observer<Result<UsbModuleInfo>> = Observer { result ->
        if (result is Success) {
            val info = result.data
            val ver = info.firmwareVersion
            val hardwareVer = info.hardwareVersion
            // An incompatible firmware and hardware pair stops here with a toast, leaving the
            // serial number, module info and navigation as they were.
            if (!FirmwareUpgradeManager.canWorkWithDevice(
                    ver,
                    hardwareVer
                )
            ) {
                UiHelper.showToast(
                    this,
                    AppContext.context.getString(R.string.DeviceNotSupported),
                    LENGTH_LONG
                )
                return@Observer
            }
            // An empty serial number only triggers a toast; it is still stored on the next line.
            if (info.serialNumber.isEmpty()) UiHelper.showToast(this, "device SN is empty", LENGTH_LONG)
            AppState.serialNumber = info.serialNumber
            UsbViewerState.moduleInfo = info
            UsbStateHelper.isUsbReady()

            // active is set on attach, so navigation happens once per plug-in and the flag is
            // reset afterwards.
            if (UsbViewerState.active) {
                navigateToViewer()
                UsbViewerState.active = false
            }
        } else if (result is Error) UiHelper.showToast(
            this,
            getString(R.string.ViewerGetDeviceInfoFailed),
            LENGTH_SHORT
        )
    }

    companion object

}
