/*
 * Lets the user log in to a device by typing its IP address and password, then routes the app
 * onward based on the result. Tapping login hides the keyboard, shows a non-cancelable progress
 * dialog, passes the IP to NetworkManager and asks the activity-scoped login view model to log in;
 * the result arrives through the view model's loginResult, observed here. On success the device
 * details go to AppState and the IP to SadpDeviceStore before navigating by deep link, while
 * errors open an activation prompt, retry once after toggling the network, or show a toast. A
 * shared text watcher keeps the login button enabled only while both fields pass validation.
 */
package com.hikvision.thermal.presentation.login

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.common.ThrottledClickListener
import com.hikvision.thermal.presentation.searchandlogin.DeviceLoginViewModel as LoginViewModel
import com.hikvision.thermal.presentation.extensions.hideKeyboard
import com.hikvision.thermal.presentation.extensions.isIpAddress
import com.hikvision.thermal.presentation.extensions.isValidPasswordLength
import com.hikvision.thermal.presentation.extensions.showToast
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionViewHolder
import hik.pm.widget.sweetdialog.SweetAlertDialog
import javax.inject.Inject

class ManualLoginFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var settingConfig: SadpDeviceStore
    private lateinit var loginViewModel: LoginViewModel
    /**
     * One watcher instance is attached to both the IP and password fields, so an edit to either
     * re-checks the button.
     */
    private val textWatcher = LoginInputWatcher()
    /**
     * Created in onActivityCreated and shown on each login tap and on LOADING. The result handlers
     * dismiss it, except during the code-7 retry, so it stays up while that retry runs.
     */
    private lateinit var loginDialog: ActionViewHolder
    /**
     * Flips on every error code 7: the first 7 sets it false and retries, and the next 7 shows the
     * error and sets it back to true, so each pair of consecutive 7 results gets exactly one
     * silent retry.
     */
    private var canRetry = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.manual_login_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares the view model instance, and its
        // loginResult, with other fragments of the same activity that ask for it.
        loginViewModel =
            ViewModelProviders.of(this.requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
        // Non-cancelable so the user cannot dismiss it while a login is in flight.
        this.loginDialog = ActionViewHolder(requireContext(), R.style.RoundCornerDialog)
            .setDialogCancelable(false)
            .setMessage(R.string.LoggingInDevice)
        requireView().findViewById<ImageButton>(ViewIds.backButton)!!.setOnClickListener {
            findNavController().navigateUp()
        }
        // Selected means the password is shown in clear text; each tap swaps the transformation
        // method and the selected state together.
        requireView().findViewById<ImageView>(ViewIds.passwordVisibility)!!.setOnClickListener {
            if ( requireView().findViewById<ImageView>(ViewIds.passwordVisibility)!!.isSelected) {
                requireView().findViewById<ImageView>(ViewIds.passwordVisibility)!!.isSelected = false
                requireView().findViewById<EditText>(ViewIds.passwordET)!!.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            } else {
                requireView().findViewById<EditText>(ViewIds.passwordET)!!.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                requireView().findViewById<ImageView>(ViewIds.passwordVisibility)!!.isSelected = true
            }
        // Puts the cursor back at the end of the text after the transformation method changes.
        requireView().findViewById<EditText>(ViewIds.passwordET)!!
            .setSelection(requireView().findViewById<EditText>(ViewIds.passwordET)!!.text.toString().length)
        }
        // Prefills the IP last saved on a successful login; the watcher is attached only later, so
        // this text does not by itself change the button state.
        requireView().findViewById<EditText>(ViewIds.ipAddress)!!.setText(settingConfig.getLastIpAddress())
        requireView().findViewById<Button>(ViewIds.loginButton)!!
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    hideKeyboard(requireView().findViewById<EditText>(ViewIds.passwordET)!!)
                    loginDialog.show()
                    // The IP is handed to NetworkManager and its state refreshed before the login
                    // request is made.
                    saveIpAddress()
                    login()
                }
            })

        // Inside the lambda, this is the emitted result.
        observeResult(
            loginViewModel.loginResult
        ) { val result = this
            when (result.state) {
                ResultStatus.SUCCESS -> {
                    loginDialog.dismiss()
                    run {
                        // With no data, the dialog is already dismissed and nothing is saved or
                        // navigated.
                        val loginInfoModel = result.data ?: return@run
                        // The IP is persisted only on success, and the field is prefilled from
                        // this value next time.
                        settingConfig.setLastIpAddress(requireView().findViewById<EditText>(ViewIds.ipAddress)!!.text.toString())

                        // the device name is limited to 15 characters
                        val name =
                            if (loginViewModel.message.length > 15) loginViewModel.message.substring(
                                0,
                                15
                            ) else loginViewModel.message
                        // The name comes from the view model's message, not from the login data; a
                        // 20-character message keeps its first 15 characters, and shorter ones
                        // pass unchanged.
                        val deviceInfoEntry = DeviceInfoEntry(
                            loginInfoModel.ipAddress,
                            loginInfoModel.port,
                            loginInfoModel.userName,
                            loginInfoModel.psw,
                            loginInfoModel.hanlder,
                            loginInfoModel.channelNo,
                            name,
                            serialNo = loginInfoModel.serialNo
                        )
                        // The entry is published to AppState before its remaining fields are
                        // filled in below.
                        AppState.deviceInfoEntry = deviceInfoEntry

                        deviceInfoEntry.deviceTypeDescription = loginInfoModel.deviceTypeAlias
                        deviceInfoEntry.supportAudioTalk = loginInfoModel.supportAudioTalk
                        AppState.deviceInfoEntry.deviceType = ThermalDeviceType.THERMAL_DEVICE_NO
                        deviceInfoEntry.buildVersion = loginInfoModel.buildVersion

                        val args: Bundle? = arguments
                        // Only the string "1" selects the search-device route; a missing bundle or
                        // any other value takes the online route.
                        if ("1" == args?.getString("fromtype")) {
                            val deepUri =
                                Uri.parse("app://searchdevicefragment")
                            // Popping up to and including this fragment keeps back navigation from
                            // returning to the login form.
                            val loginOptions =
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.manualLoginFragment, true)
                                    .build()
                            AppState.deviceInfoEntry.connect = true
                            findNavController().navigate(deepUri, loginOptions)
                        } else {
                        // Same pop-up rule as the other branch, so the login form leaves the back
                        // stack here too.
                        var deepUri =
                            Uri.parse("hikThermalOnline://onlineReFragment/2131231534")
                        var loginOptions =
                            NavOptions.Builder()
                                .setPopUpTo(R.id.manualLoginFragment, true)
                                .build()
                        findNavController().navigate(deepUri, loginOptions)
                        }
                    }
                }
                ResultStatus.ERROR -> {
                    result.error?.errorCode.let {
                        when (it) {
                            // device is not activated yet
                            250 -> {
                                loginDialog.dismiss()
                                // The progress dialog is closed first so only this prompt is
                                // visible; its confirm button just closes it, while the cancel
                                // button, labelled with the Activate string, starts activation.
                                SweetAlertDialog(requireContext())
                                    .setTitleText(getString(R.string.DeviceNotActivatedWAMTOCKM))
                                    .setContentText(getString(R.string.TheDeviceIsNotActivatedTheFirstLoginMustActivateTheDevice))
                                    .setConfirmText(R.string.UndoMerge)
                                    .setConfirmClickListener {
                                        it.dismiss()
                                    }.setPaddingDp(15f)
                                    .setCancelText(R.string.Activate)
                                    .setCloseOnTouchOutside(true)
                                    .setCancelTextColor(R.color.colorCommonDarkBlue)
                                    .setCancelClickListener {
                                        it.dismiss()
                                        // Activation receives an entry built from only the typed
                                        // IP and the device type, with "is sadp device" set to
                                        // false in the arguments.
                                        AppState.deviceInfoEntry =
                                            DeviceInfoEntry(
                                                requireView().findViewById<EditText>(ViewIds.ipAddress)!!.text.toString(),
                                                deviceType = ThermalDeviceType.THERMAL_DEVICE_NO
                                            )
                                        val bundle = Bundle().apply {
                                            putBoolean("is sadp device", false)
                                        }
                                        findNavController()
                                            .navigate(R.id.actionToActiveDevice, bundle)

                                    }.show()
                            }

                            // network error: refresh the connection and retry once
                            7 -> {
                                // Toggles the device connection and refreshes network state, then
                                // sends the same login again without dismissing the progress
                                // dialog.
                                if (canRetry) {
                                    canRetry = !canRetry
                                    NetworkManager.instance
                                        .toggleConnectDevice()
                                    NetworkManager.instance
                                        .refreshState()
                                    login()
                                } else {
                                    loginDialog.dismiss()
                                    canRetry = !canRetry
                                    this@ManualLoginFragment.showToast(
                                        requireContext().getNetSdkErrorString(
                                            result.error?.errorCode!!
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Any other code closes the dialog and shows the SDK error text
                                // for that code.
                                loginDialog.dismiss()
                                this@ManualLoginFragment.showToast(
                                    requireContext().getNetSdkErrorString(
                                        result.error?.errorCode!!
                                    )
                                )
                            }
                        }
                    }


                }
                ResultStatus.LOADING -> loginDialog.show()
            }
        }
        requireView().findViewById<EditText>(ViewIds.ipAddress)!!.addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(ViewIds.passwordET)!!.addTextChangedListener(textWatcher)
    }

    /**
     * Only updates NetworkManager; the IP is written to SadpDeviceStore separately, on login
     * success.
     */
    private fun saveIpAddress() {
        NetworkManager.instance
            .updateFromIp(requireView().findViewById<EditText>(ViewIds.ipAddress)!!.text.toString())
        NetworkManager.instance
            .refreshState()
    }

    /**
     * Port 8000 and user admin are fixed; only the IP and password come from the form. Called from
     * the login tap and from the code-7 retry, it reads the fields afresh each time.
     */
    private fun login() {
        val loginInfoModel = LoginInfoModel(
            requireView().findViewById<EditText>(ViewIds.ipAddress)!!.text.toString(),
            8000,
            "admin",
            requireView().findViewById<EditText>(ViewIds.passwordET)!!.text.toString()
        )
        loginViewModel.login(loginInfoModel)
    }

    override fun onPause() {
        super.onPause()
        // Skipped when the view is gone, so pausing after the view is destroyed does not throw.
        view?.findViewById<EditText>(ViewIds.ipAddress)?.let {
            hideKeyboard(view?.findViewById<EditText>(ViewIds.ipAddress)!!)
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
    }



    /**
     * Enabled only while the IP text passes isIpAddress and the password passes
     * isValidPasswordLength; both are re-read from the fields on every call.
     */
    private fun updateLoginButtonState() {
        requireView().findViewById<Button>(ViewIds.loginButton)!!.isEnabled =
            requireView().findViewById<EditText>(ViewIds.ipAddress)!!.text.toString().isIpAddress() && requireView().findViewById<EditText>(
                ViewIds.passwordET
            )!!.text.toString().isValidPasswordLength()
    }

    inner class LoginInputWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Returns early when the view no longer exists, since updateLoginButtonState uses
            // requireView and would throw.
            view?.findViewById<EditText>(ViewIds.ipAddress) ?: return
            updateLoginButtonState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

}
