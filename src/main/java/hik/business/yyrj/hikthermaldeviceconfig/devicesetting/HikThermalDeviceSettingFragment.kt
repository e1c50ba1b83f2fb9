/*
 * onViewCreated builds three view models and copies the login info and device description from the
 * arguments into DeviceSettingViewModel. It then binds that view model with
 * FirmwareUpdateViewModel and wires the rows. Firmware handling is a chain of LiveData answers:
 * reading the firmware code fills firmwareVersion and starts the server lookup, whose answer sets
 * the update marker; a tap on the second row then downloads and upgrades. The download runs in a
 * bound DownloadService whose connection object also receives the download callbacks.
 * downloadConnection names the one pending connection, so it is unbound once: on completion, on
 * error or in onDestroy.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dalsabex.viewercommon.dialog.LoadingDialogFragment
import com.hjq.toast.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import hik.business.yyrj.hikthermaldeviceconfig.DeviceConfigViewModelFactory
import hik.business.yyrj.hikthermaldeviceconfig.LayoutIds
import hik.business.yyrj.hikthermaldeviceconfig.R
import hik.business.yyrj.hikthermaldeviceconfig.ThemeIds
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBaseBinding
import hik.business.yyrj.hikthermaldeviceconfig.thermaldownload.DownloadCallback
import hik.business.yyrj.hikthermaldeviceconfig.thermaldownload.DownloadService
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.deviceupdate.DeviceUpdateInfoViewModel
import hik.common.yyrj.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.yyrj.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.getXmlErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import java.util.Locale

/**
 * Settings of the logged-in network device: its type, serial and name (a new name is saved to the
 * remembered device list), and log out, which forgets the device and closes the settings with RESULT_OK
 * (the live view then goes home). The third row opens the face thermometry page. The camera's firmware
 * code is kept for the update check at the app's start and asked of the update server: when it lists
 * another version the update marker shows, and the second row downloads that package and upgrades the
 * camera with it (its text shows why an upgrade failed).
 */
class HikThermalDeviceSettingFragment : BaseBindingFragment<DeviceSettingBaseBinding>() {
    private lateinit var viewModel: DeviceSettingViewModel
    private lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel
    private lateinit var deviceUpdateInfoViewModel: DeviceUpdateInfoViewModel
    /**
     * Version of the camera's firmware, set when the firmware code is read and then compared with
     * the version the server lists; it stays empty until the code has been read.
     */
    private var firmwareVersion = ""
    /**
     * Dialog of the running download and upgrade; upgrade progress is written into it, and with no
     * dialog the progress is simply not shown.
     */
    private var upgradeDialog: LoadingDialogFragment? = null
    /**
     * Connection of the download in progress, or null; callbacks of any other connection are
     * ignored, and onDestroy unbinds whatever is still held here.
     */
    private var downloadConnection: ServiceConnection? = null

    override fun getLayoutId(): Int = LayoutIds.DEVICE_SETTING_LAYOUT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = DeviceConfigViewModelFactory.getInstance(requireActivity().application)
        viewModel = ViewModelProvider(this, factory).get(DeviceSettingViewModel::class.java)
        firmwareUpdateViewModel = ViewModelProvider(this, factory).get(FirmwareUpdateViewModel::class.java)
        deviceUpdateInfoViewModel = ViewModelProvider(this, factory).get(DeviceUpdateInfoViewModel::class.java)

        val args = requireArguments()
        // Login info is required: a missing key throws here. Its hanlder becomes userHandler and
        // is also the id that readFirmwareCode uses below.
        val loginInfo = args.getParcelable<LoginInfoModel>(KEY_LOGIN_INFO)!!
        viewModel.loginInfoModel = loginInfo
        viewModel.userHandler = loginInfo.hanlder
        viewModel.channelId = loginInfo.channelNo
        viewModel.serialNo = loginInfo.serialNo
        // The name is required too; the device type may be absent, which leaves deviceTypeField
        // null.
        viewModel.deviceName = args.getString(KEY_DEVICE_NAME)!!
        viewModel.deviceTypeField.set(args.getParcelable<ThermalDeviceType>(KEY_DEVICE_TYPE))
        viewModel.displayText.set(args.getString(KEY_DEVICE_TYPE_DESCRIPTION))
        viewModel.nameText.set(viewModel.deviceName)
        binding.setDeviceSettingViewModel(viewModel)
        binding.setDeviceSettingHandler(firmwareUpdateViewModel)

        // Back goes through the activity's back handling instead of navigateUp, so it leaves
        // settings the way the system back key does.
        binding.headerImageLead.setOnClickListener { requireActivity().onBackPressed() }
        binding.itemFrameThird.setOnClickListener {
            findNavController().navigate(R.id.faceThermometrySettingFragment)
        }
        binding.itemFrameSecond.setOnClickListener {
            val info = firmwareUpdateViewModel.packageInfo
            // Both checks matter: after a successful upgrade packageInfo keeps its value while
            // updateChecker is cleared, so the flag stops a finished upgrade from running again
            // with the same package.
            if (firmwareUpdateViewModel.updateChecker.get() && info != null) {
                downloadAndUpgrade(info.packageUrl, loginInfo)
            } else {
                ToastUtils.show(R.string.NoNewVersion)
            }
        }
        // Saves only on the Done action; returning false leaves the event unconsumed, so the
        // editor's default Done handling, such as hiding the keyboard, still runs.
        binding.idNameEditItem.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.saveDeviceInfo()
            }
            false
        }

        // The log-out item asks first; only the positive button logs out.
        viewModel.connectionLostEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                BottomDialog(requireContext(), ThemeIds.DIALOG_STYLE)
                    .setTitleText(R.string.ConfirmVRJ8P15E)
                    .setMessage(R.string.ConfirmToCancelNEW1HWF2)
                    .setNegativeClickListener(DismissDialogHandler)
                    .setPositiveClickListener(DismissAndInvokeHandler { viewModel.logout() })
                    .show()
            }
        }
        // The firmware observers are registered before the read starts, so the first answer
        // already has its handlers.
        observeFirmwareUpdate()
        firmwareUpdateViewModel.readFirmwareCode(loginInfo.hanlder)

        observeResult(viewModel.logoutResult) {
            when (state) {
                ResultStatus.SUCCESS -> {
                    // The device is forgotten only after the log-out succeeded; a failed log-out
                    // keeps it remembered and just shows the error.
                    viewModel.removeSadpDevice()
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                ResultStatus.ERROR -> error?.let {
                    ToastUtils.show(requireContext().getXmlErrorString(it.errorCode))
                }
                else -> {}
            }
        }
    }

    /**
     * The camera's firmware code is stored for the start's update check and asked of the update server;
     * the upgrade's progress shows in its dialog, and the upgrade handle is closed once it has ended.
     */
    private fun observeFirmwareUpdate() {
        observeResult(firmwareUpdateViewModel.firmwareCodeResult) {
            // A failed read or a missing code leaves firmwareVersion and the marker untouched and
            // starts no server lookup.
            val code = data?.firmwareCode
            if (state == ResultStatus.SUCCESS && code != null) {
                firmwareVersion = code.version
                // The stored record takes the serial number from the login info, and the type
                // name, code and version from the firmware answer.
                deviceUpdateInfoViewModel.addUpdateInfo(
                    LocalDeviceUpdateInfo(
                        devType = code.devTypeName, serialNo = viewModel.serialNo,
                        firmcode = code.code, version = code.version
                    )
                )
                // The second value is true only when the default locale's country equals "cn",
                // compared ignoring case, so "CN" matches as well.
                deviceUpdateInfoViewModel.getCurrentOnlineDeviceUpdateInfo(
                    UpdateRequestModel(
                        code.code, Locale.getDefault().country.equals("cn", true),
                        DeviceUpdateInfoViewModel.RANDOM_SERIAL_NO
                    )
                )
            }
        }
        observeResult(deviceUpdateInfoViewModel.getCurrentDeviceUpdateInfo) {
            when (state) {
                // A lookup error counts as an empty listing: onPackageListed with null clears
                // packageInfo and hides the marker.
                ResultStatus.SUCCESS -> firmwareUpdateViewModel.onPackageListed(data, firmwareVersion)
                ResultStatus.ERROR -> firmwareUpdateViewModel.onPackageListed(null, firmwareVersion)
                else -> {}
            }
        }
        observeResult(firmwareUpdateViewModel.upgradeResult) {
            when (state) {
                // Example: an updateProgress of 42 turns the text into the FirmwareUpgrading
                // string followed by " 42%".
                ResultStatus.LOADING -> data?.let {
                    upgradeDialog?.setLoadingText("${getString(R.string.FirmwareUpgrading)} ${it.updateProgress}%")
                }
                ResultStatus.SUCCESS -> {
                    // Clearing the marker keeps a second tap from upgrading again; closeUpgrade
                    // then runs here and on the error path alike.
                    upgradeDialog?.showSuccessAutoDismiss("${getString(R.string.FirmwareUpgrading)} 100%")
                    firmwareUpdateViewModel.updateChecker.set(false)
                    firmwareUpdateViewModel.closeUpgrade()
                }
                ResultStatus.ERROR -> {
                    upgradeDialog?.dismissDialog()
                    error?.let { failed(getNetSdkErrorString(it.errorCode)) }
                    firmwareUpdateViewModel.closeUpgrade()
                }
                else -> {}
            }
        }
    }

    /**
     * The message is kept in errorText for the bound layout and is also shown once as a toast.
     */
    private fun failed(message: String) {
        viewModel.errorText.set(message)
        ToastUtils.show(message)
    }

    /** Downloads the listed package through DownloadService into the firmware folder, then upgrades with it. */
    private fun downloadAndUpgrade(url: String, loginInfo: LoginInfoModel) {
        // If getFirmwarePath gives null, the method returns before any dialog or binding, so the
        // tap has no visible effect.
        val path = ScopedStorageManager.INSTANCE.getFirmwarePath(url) ?: return
        val dialog = LoadingDialogFragment(getString(R.string.Loading))
        upgradeDialog = dialog
        dialog.show(childFragmentManager, "upgrade")
        // The application context does the binding, so the connection does not depend on this
        // fragment's context; unbindService must be called on that same context.
        val context = requireContext().applicationContext
        // One object is both the service connection and the download listener, so each callback
        // can unbind exactly the connection it belongs to.
        val connection = object : ServiceConnection, DownloadCallback {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val binder = service as DownloadService.DownloadBinder
                binder.listener = this
                binder.serviceRef.get()?.download(url, path)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}

            override fun onCompleted(task: BaseDownloadTask?) {
                // Returns for callbacks that arrive after onDestroy or a newer download has
                // cleared or replaced downloadConnection; it also stops a second callback from
                // unbinding twice, which would throw.
                if (downloadConnection !== this) return
                downloadConnection = null
                context.unbindService(this)
                dialog.setLoadingText(context.getString(R.string.device_update_download_success))
                // The upgrade uses the file just downloaded and the same login info; its progress
                // then arrives through upgradeResult in this same dialog.
                firmwareUpdateViewModel.startUpgrade(path, loginInfo)
            }

            override fun onError(task: BaseDownloadTask?, e: Throwable?) {
                if (downloadConnection !== this) return
                downloadConnection = null
                context.unbindService(this)
                // A failed download never reaches startUpgrade: the dialog closes and failed shows
                // the canceled message.
                dialog.dismissDialog()
                failed(context.getString(R.string.download_canceled))
            }

            override fun onProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun onWarn(task: BaseDownloadTask?) {}
            override fun onPending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun onPaused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
        }
        downloadConnection = connection
        context.bindService(Intent(context, DownloadService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // A download still bound at destruction is unbound here; clearing the field makes its
        // later callbacks stop at the guard.
        downloadConnection?.let { requireContext().applicationContext.unbindService(it) }
        downloadConnection = null
        super.onDestroy()
    }

    companion object factory {
        private const val KEY_DEVICE_NAME = "device_name"
        private const val KEY_DEVICE_TYPE_DESCRIPTION = "deviceTypeDescription"
        private const val KEY_LOGIN_INFO = "login_info"
        private const val KEY_DEVICE_TYPE = "device_type"

        /** The settings screen's arguments: the start arguments of the settings graph. */
        fun arguments(
            deviceName: String,
            deviceTypeDescription: String,
            loginInfo: LoginInfoModel,
            deviceType: ThermalDeviceType
        ): Bundle = Bundle().apply {
            putString(KEY_DEVICE_NAME, deviceName)
            putString(KEY_DEVICE_TYPE_DESCRIPTION, deviceTypeDescription)
            putParcelable(KEY_LOGIN_INFO, loginInfo)
            putParcelable(KEY_DEVICE_TYPE, deviceType)
        }
    }
}
