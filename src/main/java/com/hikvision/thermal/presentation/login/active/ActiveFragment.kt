/*
 * Runs the device activation screen. The user enters a password twice, and a strength indicator
 * updates as they type. When the view model reports success and both entries pass local checks,
 * activation is triggered. A chain of observers then drives the next steps: activation success
 * starts a login with fixed credentials, and non-baseline builds then request the ability set
 * before navigating. AppState.deviceInfoEntry carries the device through every step and is
 * replaced after login. One non-cancelable dialog is shown on each LOADING state and dismissed on
 * errors or before navigating.
 */
package com.hikvision.thermal.presentation.login.active

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.LoginBaseBinding
import com.hikvision.thermal.presentation.login.BaselineViewModel
import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel as ActiveViewModel
import com.hikvision.thermal.presentation.searchandlogin.DeviceLoginViewModel as LoginViewModel
import com.hikvision.thermal.presentation.widget.PasswordLevelView
import dagger.android.support.DaggerFragment
import com.common.base.util.log.Logger
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.widget.CountdownToast
import hik.common.yyrj.uicommon.widget.PowerfulEditText
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.getSadpErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.yyrj.businesscommon.ResultStatus

class ActiveFragment : DaggerFragment() {
    /**
     * Captured from AppState when the view is created, so it can be copied onto the new entry
     * built after login, whose constructor does not take it.
     */
    private var deviceType: ThermalDeviceType? = null

    companion object {
        private const val TAG = "ActiveFragment"
        private const val VALID_PASSWORD_MIN_LENGTH_EIGHT = 8
        private const val VALID_PASSWORD_LEVEL_INITIALIZED = 0
        private const val VALID_PASSWORD_LEVEL_LOW = 1
        private const val VALID_PASSWORD_LEVEL_MEDIUM = 2
        private const val VALID_PASSWORD_LEVEL_HIGH = 3
        private const val TO_HIKTHERMAL_ONLINE = "hikThermalOnline://onlineReFragment/2131231534"
        private const val TO_TVISION_ONLINE = "TvisionOnline://onlineFragment/2131231534"

        /**
         * The rating depends only on which character classes appear, never on length; the caller
         * checks length. Examples: "abc12345" has a letter class plus digits, giving LOW.
         * "Abcdefgh" has upper and lower case, "abcdefg!" has lower case and symbols, and
         * "1234567!" has digits and symbols; each of these gives MEDIUM. "Abc12345" has three
         * classes, giving HIGH. "abcdefgh" has one class and returns INITIALIZED.
         */
        fun String.evaluatePasswordLevel(): Int {
            val length = this.length
            var level = VALID_PASSWORD_LEVEL_INITIALIZED
            var containsLowercase = 0
            var containsUppercase = 0
            var containsDigit = 0
            var containsSpecialChar = 0
            // 判断密码包含的字符类型（小写、大写、数字、特殊字符）
            for (i in 0 until length) {
                // Each character counts toward the first class it matches, in this order.
                // Characters that match no class, such as a space, add nothing.
                when {
                    this[i].isLowerCase() -> containsLowercase = 1
                    this[i].isUpperCase() -> containsUppercase = 1
                    this[i].isDigit() -> containsDigit = 1
                    isSpecialChar(this[i]) -> containsSpecialChar = 1
                }
            }
            val typeOfCharacter = containsLowercase + containsUppercase + containsDigit + containsSpecialChar
            level = when {
                // LOW covers only digits combined with exactly one letter case.
                typeOfCharacter == 2 && containsDigit == 1 && containsSpecialChar == 0 -> {
                    VALID_PASSWORD_LEVEL_LOW
                }//数字与字母两种组合:level1
                // With exactly two classes and no digit-plus-letter pair, the two remaining pairs
                // are upper+lower or a pair that includes symbols; both give MEDIUM.
                typeOfCharacter == 2 && containsUppercase + containsDigit != 2 && containsDigit + containsLowercase != 2 -> {
                    VALID_PASSWORD_LEVEL_MEDIUM
                }//其他两种组合:level2
                typeOfCharacter >= 3 -> {
                    Logger.debug(TAG, "level: high")
                    VALID_PASSWORD_LEVEL_HIGH
                }//大写字母、小写字母、数字、特殊字符中的任意三种或四种类型的组合，level高
                else -> {
                    Logger.debug(TAG, "level [password=******]")
                    VALID_PASSWORD_LEVEL_INITIALIZED
                }
            }
            return level
        }
    }

    /**
     * Assigned in onCreateView; every later step reads views through this layout's root.
     */
    private lateinit var fragmentActiveBinding: LoginBaseBinding
    private lateinit var activeViewModel: ActiveViewModel
    lateinit var loginViewModel: LoginViewModel
    /**
     * Read in onViewCreated, so it must be assigned before that runs.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so isBaseline is shared with other screens. The activation and login
     * view models below are scoped to this fragment only.
     */
    private lateinit var appTypeViewModel: BaselineViewModel
    private lateinit var activeDialog: ActionViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentActiveBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_active, container, false)
        return fragmentActiveBinding.root
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists, because requireView would throw once the
        // view is gone.
        DisplayUtils.hideKeyboard(this, requireView().findViewById<View>(ViewIds.passwordET)!!)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view model lookup depends on viewModelFactory already being set.
        appTypeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BaselineViewModel::class.java)
        activeViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ActiveViewModel::class.java)
        loginViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        fragmentActiveBinding.setViewModel(activeViewModel)

        // This is null when the fragment was opened without arguments.
        activeViewModel.sadpDevice = arguments?.getBoolean("is sadp device")
        activeViewModel.ip = AppState.deviceInfoEntry.ipAddress
        activeViewModel.serialNo = AppState.deviceInfoEntry.serialNo
        deviceType = AppState.deviceInfoEntry.deviceType

        // The fields start empty, and the strength indicator is refreshed once here to match them
        // before any typing happens.
        activeViewModel.password.set("")
        activeViewModel.passwordHint.set("")
        updatePasswordStrength()

        activeDialog = ActionViewHolder(requireContext(), R.style.RoundCornerDialog).setDialogCancelable(false)
            .setMessage(R.string.ActivateDevice)

        // Both fields refresh the indicator. The confirm field's length also decides whether
        // loadingVisible turns on.
        listOf(
            requireView().findViewById<PowerfulEditText>(ViewIds.passwordET)!!,
            requireView().findViewById<PowerfulEditText>(ViewIds.confirmPasswordET)!!
        ).forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updatePasswordStrength()
                }
            })
        }
        /**
         *密码校验通过后触发激活
         */
        observeResult(activeViewModel.successResult) { val success = this
            // `and` is the non-short-circuit Boolean infix, so validatePasswords runs, hiding the
            // keyboard and possibly toasting, even when success is false.
            if (success and validatePasswords()) {
                activeViewModel.triggerActive(appTypeViewModel.isBaseline)
            }
        }

        /**
         *根据激活返回状态，处理对应事件
         */
        observeResult(activeViewModel.activeResult) { val resource = this
            Logger.info("ActiveFragment", "deviceAbility status ${resource.state}")
            when (resource.state) {
                ResultStatus.SUCCESS -> {
                    // The password is saved before login so that the login model, and the entry
                    // later rebuilt from the login result, use it.
                    AppState.deviceInfoEntry.psw = activeViewModel.password.get()!!

                    //登录基线
                    val entity = AppState.deviceInfoEntry
                    // Login uses a fixed port and the user name "admin" together with the password
                    // just activated. The dialog stays open here; it is dismissed by the login or
                    // ability observers.
                    val loginInfoModel = LoginInfoModel(
                        entity.ipAddress, 8000,
                        "admin", entity.psw)

                    loginViewModel.login(loginInfoModel)
                }
                ResultStatus.LOADING -> activeDialog.show()
                ResultStatus.ERROR -> {
                    activeDialog.dismiss()
                    resource.error?.let {
                        // Activation errors are mapped through the SADP error strings. Login and
                        // ability errors use the NetSDK strings.
                        DisplayUtils.showError(this@ActiveFragment, requireContext().getSadpErrorString(it.errorCode))
                    }
                }
                else -> Unit
            }
        }

        /**
         *登录完成，根据登录返回状态处理不同事件
         */
        observeResult(loginViewModel.loginResult) { val resource = this
            Logger.info("ActiveFragment", "ActiveFragment userLoginInfo status ${resource.state}")
            when (resource.state) {
                ResultStatus.SUCCESS -> resource.data?.let { entry ->
                    val nickName = if (loginViewModel.message.length > 15) loginViewModel.message.substring(0, 15) else loginViewModel.message
                    val model = DeviceInfoEntry(
                        entry.ipAddress, entry.port, entry.userName, entry.psw,
                        entry.hanlder, entry.channelNo, nickName, serialNo = entry.serialNo)
                    model.deviceTypeDescription = entry.deviceTypeAlias
                    model.buildVersion = entry.buildVersion
                    model.deviceType = deviceType
                    // This replaces the shared entry object. The following assignment still
                    // reaches AppState because it mutates the same instance.
                    AppState.deviceInfoEntry = model
                    model.supportAudioTalk = entry.supportAudioTalk

                    //登录成功，跳转在线界面
                    if (appTypeViewModel.isBaseline) {
                        activeDialog.dismiss()
                        navigateNext()
                    }
                    //非基线版本请求能力集
                    else {
                        // Navigation for this branch happens in the deviceAbilityResult observer,
                        // which also dismisses the dialog.
                        loginViewModel.requestAbility(entry)
                    }
                }
                ResultStatus.LOADING -> activeDialog.show()
                ResultStatus.ERROR -> {
                    activeDialog.dismiss()
                    resource.error?.let {
                        if (it.errorCode != 1) {//错误码为1时不弹提示
                            DisplayUtils.showError(this@ActiveFragment, requireContext().getNetSdkErrorString(it.errorCode))
                        }
                    }
                }
                else -> {}
            }
        }

        /**
         *获取能力集相关状态
         */
        observeResult(loginViewModel.deviceAbilityResult) { val resource = this
            Logger.info("ActiveFragment", "deviceAbility status ${resource.state}")
            when (resource.state) {
                ResultStatus.SUCCESS -> {
                    activeDialog.dismiss()
                    // Navigation proceeds even when data is null. In that case the ability set is
                    // simply left unchanged.
                    resource.data?.let {
                        AppState.deviceInfoEntry.deviceInfoAbility = loginViewModel.toDeviceAbility(it)
                    }
                    navigateNext()
                }
                ResultStatus.LOADING -> activeDialog.show()
                ResultStatus.ERROR -> {
                    activeDialog.dismiss()
                    resource.error?.let {
                        val message = requireContext().getNetSdkErrorString(it.errorCode)
                        DisplayUtils.showError(this@ActiveFragment, message)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 校验激活密码
     */
    private fun validatePasswords(): Boolean {
        // Hides the keyboard on every check, including ones that fail.
        DisplayUtils.hideKeyboard(this, requireView().findViewById<View>(ViewIds.passwordET)!!)

        // Only the risk check below uses the trimmed confirm text. The equality check compares the
        // untrimmed texts, so surrounding spaces count as a mismatch.
        val password = requireView().findViewById<PowerfulEditText>(ViewIds.confirmPasswordET)!!.text.toString().trim()
        val passwordPlainText = requireView().findViewById<PowerfulEditText>(ViewIds.confirmPasswordET)!!.text.toString()
        val passwordHintPlainText = requireView().findViewById<PowerfulEditText>(ViewIds.passwordET)!!.text.toString()

        // The mismatch check runs first, so a mismatched pair never reaches the risk check.
        if (passwordPlainText != passwordHintPlainText) {
            CountdownToast(requireContext()).show(getString(R.string.TwoPasswordInputDifferentReenter), 500)
            return false
        }

        // This is a case-sensitive substring match. "Admin123" passes, while "xadminx1" is
        // rejected.
        if (password.contains("admin") || password.contains("nimda")) {
            CountdownToast(requireContext()).show(getString(R.string.TheRiskOfPassword), 500)
            return false
        }

        return true
    }

    /**
     * 更新密码强度判断结果
     */
    private fun updatePasswordStrength() {
        val passwordHintPlainText = requireView().findViewById<PowerfulEditText>(ViewIds.passwordET)!!.text.toString()
        val passwordLength = passwordHintPlainText.length

        //密码长度不足8位
        if (passwordLength < VALID_PASSWORD_MIN_LENGTH_EIGHT) {
            activeViewModel.resultVisible.set(false)
            activeViewModel.loadingVisible.set(false)
            return
        }

        val level: Int = requireView().findViewById<PowerfulEditText>(ViewIds.passwordET)!!.text.toString()
            .evaluatePasswordLevel()
        // A single-class password of eight or more characters, such as "abcdefgh", hides both
        // indicators just like a short one.
        if (level == VALID_PASSWORD_LEVEL_INITIALIZED) {
            activeViewModel.loadingVisible.set(false)
            activeViewModel.resultVisible.set(false)
            return
        } else {
            activeViewModel.resultVisible.set(true)
        }

        // The level is passed straight to the widget, so it is always 1, 2 or 3 here.
        requireView().findViewById<PasswordLevelView>(ViewIds.passwordLevelView)!!.setPasswordLevel(level)
        when (level) {
            VALID_PASSWORD_LEVEL_LOW -> requireView().findViewById<TextView>(ViewIds.passwordLevelText)!!.text =
                getString(R.string.LowUYEN98JK)

            VALID_PASSWORD_LEVEL_MEDIUM -> requireView().findViewById<TextView>(ViewIds.passwordLevelText)!!.text =
                getString(R.string.Medium)

            VALID_PASSWORD_LEVEL_HIGH -> requireView().findViewById<TextView>(ViewIds.passwordLevelText)!!.text =
                getString(R.string.HighKIDYM62L)
        }

        // The password field has already passed the 8-character check above, so this turns on once
        // the confirm field also reaches 8 characters.
        activeViewModel.loadingVisible.set(
            requireView().findViewById<PowerfulEditText>(ViewIds.passwordET)!!.text.toString().length >= 8 &&
                    requireView().findViewById<PowerfulEditText>(ViewIds.confirmPasswordET)!!.text.toString().length >= 8
        )
    }

    private fun navigateNext() {
        // Baseline builds go to the remote album when the arguments carry fromType "1" and mark
        // the entry connected. All other paths open a deep link.
        if (appTypeViewModel.isBaseline) {
            if (arguments?.getString("fromType") == "1") {
                AppState.deviceInfoEntry.connect = true
                findNavController().navigate(R.id.actionToRemoteAlbumDirector)
            } else {
                Logger.info(TAG, "toOnlineFragment TO_HIKTHERMAL_ONLINE")
                val gotoAlbum = Uri.parse(TO_HIKTHERMAL_ONLINE)
                val builder = NavOptions.Builder()
                // The pop is inclusive, so the search screen and everything above it, including
                // this fragment, leave the back stack and Back cannot return to activation.
                builder.setPopUpTo(R.id.searchDeviceFragment, true)
                val opts = builder.build()
                findNavController().navigate(gotoAlbum, opts)
            }
        } else {
            // Non-baseline builds use the other deep link with the same back-stack pop.
            val gotoAlbum = Uri.parse(TO_TVISION_ONLINE)
            val builder = NavOptions.Builder()
            builder.setPopUpTo(R.id.searchDeviceFragment, true)
            val opts = builder.build()
            findNavController().navigate(gotoAlbum, opts)
        }
    }
}
