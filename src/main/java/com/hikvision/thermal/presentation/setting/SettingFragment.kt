/*
 * Shows one screen in two modes chosen by the "log" argument: a general settings list with
 * navigation rows, or a log-setting page whose switch controls whether the app writes its log to
 * storage. In log mode a tap on the switch first passes a privacy-consent gate, then a
 * storage-permission check, and only then reaches switchLog, which applies the choice to the view
 * model and LogManager. Three stored flags are shared by every step: SP_LOG_SAVE_ENABLE (logging
 * on), STORAGE_FOR_LOGCAT (storage consent given for the log), and the switch's own checked state.
 * syncLogPermission runs after setup and turns all of them off when the permission or the consent
 * is missing.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dagger.android.support.DaggerFragment
import com.dalsabex.library.util.MmkvUtils as KVTool
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.databinding.SettingBaseBinding
import com.hikvision.thermal.presentation.common.setThrottledClickListener
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.showTwoButtonDialog
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import hik.common.yyrj.businesscommon.utils.SystemRightUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.CommonDialog
import hik.service.yyrj.thermalalbum.util.LongPressHelper
import javax.inject.Inject
import lib.log.config.model.LogConfig
import lib.log.core.api.manager.LogManager
import com.common.base.util.log.Logger
import lib.route.nav.path.FileRoutes

class SettingFragment : DaggerFragment() {

    /**
     * Set once in onCreate and read in onActivityCreated; true selects the log-setting layout.
     */
    private var logEnabled: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingViewModel

    private lateinit var binding : SettingBaseBinding

    /**
     * Holds the most recent notice dialog built by showNoticeDialog; it is replaced each time one
     * is shown.
     */
    private var dialog: CommonDialog?= null

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which the activity-result API requires; the grant or denial is handed to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parseBoolean gives true only for "true" in any letter case; a missing bundle or key
        // yields null and so false, which selects the general settings mode.
        logEnabled = java.lang.Boolean.parseBoolean(arguments?.getString("log"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<SettingBaseBinding>(inflater, R.layout.fragment_setting, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // viewModelFactory is injected by DaggerFragment before this point, so it can be used
        // here.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel::class.java)
        viewModel.cacheEnabled.set(logEnabled)
        // Settings mode shows the group and row 4 and hides row 3; log mode shows the reverse and
        // sets up the switch, the back image and the log path text.
        if (!logEnabled) {
            binding.valueText.setText(resources.getString(R.string.Set))
            binding.group.visibility = View.VISIBLE
            binding.linearRow3.visibility = View.GONE
            binding.linearRow4.visibility = View.VISIBLE
            binding.divider6.visibility = View.VISIBLE
        } else {
            binding.linearRow4.visibility = View.GONE
            binding.divider6.visibility = View.GONE
            binding.valueText.setText(resources.getString(R.string.LogSetting))
            binding.group.visibility = View.GONE
            binding.linearRow3.visibility = View.VISIBLE

            // Three lines: the label, the log directory, then the log file name.
            val logOutputText = getString(R.string.ApplicationLogOutputTo) + "\n" + ThermalApp.instance.getLogPath() + "\n" + ThermalApp.instance.getLogName()
            binding.titleText.setText(logOutputText)
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.setOnClickListener { onBackPressedClick(it) }
            // The switch first shows the stored preference; the posted syncLogPermission below may
            // then force it off.
            val isLogEnabled = KVTool.getBoolean("SP_LOG_SAVE_ENABLE")
            binding.logSwith.isChecked = isLogEnabled
            // Posted so the check runs after this setup has finished, and so it overrides the
            // switch state set above when permission or consent is missing.
            binding.root.post {
                syncLogPermission()
            }
            binding.executePendingBindings()
        }

        binding.setViewModel(viewModel)
        // A tap on the switch does not apply logging directly; it goes through
        // requestLogPermission, which decides the final switch state.
        binding.logSwith.setOnClickListener(this::onLogSwitchClick)
        viewModel.supportUrl.set("1.14.0")

        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
    }

    private fun onNavCloseClick(view: View) = navigateBack()

   private fun onIdleTimeout(view: View) { }

    /**
     * Returning true consumes the long press.
     */
    private fun onEggTintLongClick(view: View) : Boolean {
        showNoticeDialog(resources.getString(R.string.EggTint))
        return true
    }

    private fun onOpenUrlClick(view: View) {
        val uri = Uri.parse(FileRoutes.getOpenUrlRoute())
        // Popping up to and including settingFragment removes this screen from the back stack, so
        // Back from the target does not return here.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.settingFragment, true).build()
        findNavController().navigate(uri, navOptions)
    }

    private fun onImageManagerClick(view: View) {
        val uri = Uri.parse("albumGraph://imageManagerFragment/Navigation")
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.settingFragment, true).build()
        findNavController().navigate(uri, navOptions)
    }

    private fun showNoticeDialog(messageType: String) {
        // Without privacy consent only a toast is shown and no dialog is built.
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            Toast.makeText(requireContext(), "游客模式", Toast.LENGTH_SHORT).show()
            return
        }
        dialog = CommonDialog(
            requireContext(),
            R.style.RoundCornerDialog
        ).setContent(messageType)
            .setLeftButtonText(R.string.UndoMerge)
            .setRightButtonText(R.string.ToSetting)
            .setLeftAction { it.dismiss() }.setRightAction {
                // The dialog is dismissed before navigating, so it does not outlive this
                // fragment's view.
                it.dismiss()
                val uri = Uri.parse(FileRoutes.getLogRoute() + "/true")
                findNavController().navigate(uri)
            }.also { it.show() }
    }

    /**
     * Applies the switch's current state: the view model writes the log config, the flag is
     * stored, LogManager is enabled or disabled, and then it is re-initialized with the app's log
     * path.
     */
    private fun switchLog(){
        val isChecked = binding.logSwith.isChecked
        viewModel.writeLogConfig(isChecked)
        KVTool.putBoolean("SP_LOG_SAVE_ENABLE", isChecked)

        LogManager.setLogEnabled(isChecked)

        val context = requireContext()
        val path = ThermalApp.instance.getLogPath()
        // Re-initialization comes after setLogEnabled, so LogManager starts with the new enabled
        // state and the current log directory.
        LogManager.init(LogConfig(context, path, false, true))

        val v = LogManager.isLogEnabled()
        "onActivityCreated:切换日志开关 ${v}"
        Logger.info(
            "SettingFragment",
            "GaiaLog 切换日志开关 "
        )
    }

    /**
     * Gate for every switch tap. Without privacy consent it only shows the privacy dialog and
     * returns, leaving logging unchanged; the dialog callbacks record agreement or visitor mode in
     * SadpDeviceStore, so the user has to tap again.
     */
    private fun requestLogPermission() {
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            PrivacyDialog.show(
                childFragmentManager,
                onReject = {
                    SdkLaterInit.getInstance().initAsVisitor()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    SadpDeviceStore.getInstance().isSdkInitialized = false
                },
                onAgree = {
                    SdkLaterInit.getInstance().initSdk()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    SadpDeviceStore.getInstance().isSdkInitialized = true
                }
            )
            return
        }

        // Permission text is built once from three string resources and passed to the storage
        // check.
        val logcatPermTip = buildPermissionMessage(
            requireActivity(),
            R.string.SystemRightLogcat,
            R.string.SystemRightStorage,
            R.string.SystemRightLogcatTip
        )
        // Posted to the main-thread queue so the dialogs are shown after the current click has
        // been handled.
        binding.root.post {
            checkStoragePermission(logcatPermTip)
        }
    }

    /**
     * Three outcomes: permission and consent held toggle the stored flag, permission without
     * consent asks for consent, and no permission asks for the permission.
     */
    private fun checkStoragePermission(logcatPermTip: String) {
        val context = requireContext()
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            // With the permission held but no recorded storage consent for the log, logging is never turned on here,
            // only through the dialog's confirm action.
            if (!SystemRightUtils.isStorageForLogcatAllowed()) {
                if (binding.logSwith.isChecked) {
                    val title = resources.getString(R.string.RequestStoragePermission)
                    val createLogFileTip = logcatPermTip

                    requireActivity().createSureDialog(
                        R.drawable.permission_storage,
                        title,
                        createLogFileTip,
                        true,
                        sureClickListener = {
                            KVTool.putBoolean("STORAGE_FOR_LOGCAT", true)
                            KVTool.putBoolean("SP_LOG_SAVE_ENABLE", true)
                            binding.logSwith.isChecked = true
                            switchLog()
                        }
                    ).show(childFragmentManager, "")
                }
                // Runs whether or not the consent dialog was shown, so the switch shows off until
                // the confirm action turns it on.
                binding.logSwith.isChecked = false
                return
            }

            // Reached only when the permission is held and the log's storage consent is recorded: the stored flag
            // is flipped, not the switch, so the switch and SP_LOG_SAVE_ENABLE end up equal to the
            // negation of the stored value. Example: stored false gives switch on, stored true and
            // logging enabled.
            val currentState = KVTool.getBoolean("SP_LOG_SAVE_ENABLE", false)
            binding.logSwith.isChecked = !currentState
            KVTool.putBoolean("SP_LOG_SAVE_ENABLE", !currentState)
            switchLog()
        } else {
            // The switch stays off while permission is missing; it is turned on only by
            // onPermissionResult on a grant.
            binding.logSwith.isChecked = false

            val title = resources.getString(R.string.RequestStoragePermission)
            val tips = logcatPermTip
            requireActivity().createSureDialog(
                R.drawable.permission_storage,
                title,
                tips,
                false,
                sureClickListener = {
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    // After a previous request (denied once or for good), app settings are opened.
                    if (!shouldShowRationale && !checkAndSavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {
                        requireActivity().openAppSettings()
                    }
                }
            ).show(childFragmentManager, "")
        }
    }

    /**
     * popBackStack returns false once nothing is left, which ends the loop; then the back route is
     * opened. Any exception from navigation is logged and swallowed, so the screen stays as it is.
     */
    private fun navigateBack() {
        try {
            // unwind the back stack before navigating to the back route
            while (findNavController().popBackStack()) {

            }
            val uri = Uri.parse(FileRoutes.getBackRoute())
            findNavController().navigate(uri)
        } catch (e: Exception) {
            val logMsg = "navigation: $e"
            Logger.info("SettingFragment", logMsg)
        }
    }

    /**
     * The back image in log mode uses the activity's own back handling rather than navigateBack.
     */
    private fun onBackPressedClick(view: View){
        requireActivity().onBackPressed()
    }

    /**
     * Resets all three states to off if the storage permission is missing or STORAGE_FOR_LOGCAT is
     * false; when both hold, nothing changes and the switch keeps the stored value.
     */
    private fun syncLogPermission(){
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
            !KVTool.getBoolean("STORAGE_FOR_LOGCAT", false)){
            binding.logSwith.isChecked = false
            KVTool.putBoolean("STORAGE_FOR_LOGCAT", false)
            KVTool.putBoolean("SP_LOG_SAVE_ENABLE", false)
        }
    }

    private fun onLogSwitchClick(view: View) {
        requestLogPermission()
    }

    /**
     * A grant turns on the switch, the log flag and the storage consent, then applies them. A
     * denial turns off the switch and the log flag but leaves STORAGE_FOR_LOGCAT as it was, then
     * explains why the permission is needed.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            binding.logSwith.isChecked = true
            KVTool.putBoolean("SP_LOG_SAVE_ENABLE", true)
            KVTool.putBoolean("STORAGE_FOR_LOGCAT", true)
            switchLog()
        } else {
            binding.logSwith.isChecked = false
            KVTool.putBoolean("SP_LOG_SAVE_ENABLE", false)
            requireActivity().showTwoButtonDialog(
                "存储失败",
                "读写日志，需要存储权限，请允许访存储权限",
                R.string.Confirm,
                R.string.UndoMerge
            ).show(childFragmentManager,"")
        }
    }

    /**
     * Only onlineService, support and help use the throttled listener; the numbered rows use plain
     * click listeners.
     */
    private fun bindClickListeners() {
        binding.linearRow2.setOnClickListener { onOpenUrlClick(it) }

        binding.onlineService.setThrottledClickListener {
            OnlineSupportActivity.start(requireActivity())
        }

        binding.support.setThrottledClickListener {
        }

        binding.help.setThrottledClickListener {
        }

        binding.linearRow1.setOnClickListener { onImageManagerClick(it) }

        binding.linearRow5.setOnClickListener { onNavCloseClick(it) }

        // A fresh Handler is passed with the container, the number 5000 and two callbacks;
        // onEggTintLongClick opens the notice dialog that leads to the log route.
        LongPressHelper.setClickAndLongPressListener(
            Handler(),
            binding.linearContainer,
            5000,
            ::onIdleTimeout,
            ::onEggTintLongClick
        )
    }

    companion object
}
