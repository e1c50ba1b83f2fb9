package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import hik.business.yyrj.hikthermaldeviceconfig.DeviceConfigViewModelFactory
import hik.business.yyrj.hikthermaldeviceconfig.LayoutIds
import hik.business.yyrj.hikthermaldeviceconfig.R
import hik.business.yyrj.hikthermaldeviceconfig.ThemeIds
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBaseBinding
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.getXmlErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

/**
 * Settings of the logged-in network device: its type, serial and name (a new name is saved to the
 * remembered device list), and log out, which forgets the device and closes the settings with RESULT_OK
 * (the live view then goes home).
 */
class HikThermalDeviceSettingFragment : BaseBindingFragment<DeviceSettingBaseBinding>() {
    private lateinit var viewModel: DeviceSettingViewModel
    private lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel

    override fun getLayoutId(): Int = LayoutIds.DEVICE_SETTING_LAYOUT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = DeviceConfigViewModelFactory.getInstance(requireActivity().application)
        viewModel = ViewModelProvider(this, factory).get(DeviceSettingViewModel::class.java)
        firmwareUpdateViewModel = ViewModelProvider(this, factory).get(FirmwareUpdateViewModel::class.java)

        val args = requireArguments()
        val loginInfo = args.getParcelable<LoginInfoModel>(KEY_LOGIN_INFO)!!
        viewModel.loginInfoModel = loginInfo
        viewModel.userHandler = loginInfo.hanlder
        viewModel.channelId = loginInfo.channelNo
        viewModel.serialNo = loginInfo.serialNo
        viewModel.deviceName = args.getString(KEY_DEVICE_NAME)!!
        viewModel.deviceTypeField.set(args.getParcelable<ThermalDeviceType>(KEY_DEVICE_TYPE))
        viewModel.displayText.set(args.getString(KEY_DEVICE_TYPE_DESCRIPTION))
        viewModel.nameText.set(viewModel.deviceName)
        binding.setDeviceSettingViewModel(viewModel)
        binding.setDeviceSettingHandler(firmwareUpdateViewModel)

        binding.headerImageLead.setOnClickListener { requireActivity().onBackPressed() }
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
        observeResult(viewModel.logoutResult) {
            when (state) {
                ResultStatus.SUCCESS -> {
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

    companion object factory {
        private const val KEY_DEVICE_NAME = "device_name"
        private const val KEY_DEVICE_TYPE_DESCRIPTION = "deviceTypeDescription"
        private const val KEY_LOGIN_INFO = "login_info"
        private const val KEY_DEVICE_TYPE = "device_type"

        fun newInstance(
            deviceName: String,
            deviceTypeDescription: String,
            loginInfo: LoginInfoModel,
            deviceType: ThermalDeviceType
        ): HikThermalDeviceSettingFragment = HikThermalDeviceSettingFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_DEVICE_NAME, deviceName)
                putString(KEY_DEVICE_TYPE_DESCRIPTION, deviceTypeDescription)
                putParcelable(KEY_LOGIN_INFO, loginInfo)
                putParcelable(KEY_DEVICE_TYPE, deviceType)
            }
        }
    }
}
