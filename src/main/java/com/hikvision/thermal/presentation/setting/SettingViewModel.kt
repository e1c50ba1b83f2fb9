/*
 * Drives the settings, support and feedback screens. Auto-login is mirrored both ways between a
 * binding field and the injected SadpDeviceStore, and click handlers navigate through the View's
 * NavController. Web-page entries record the page they asked for in webPageType before navigating
 * to the shared web-view destination. writeLogConfig is the one call into the USB camera SDK: it
 * packs JNA structures and reports the native return code as an HcusbOutcome.
 */
package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.data.Resource
import com.dalsabex.library.getAppContext as getApplicationContext
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.ktx.dialPhone
import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.utils.LocaleUtils

class SettingViewModel(
    application: Application,
    private val settingConfig: SadpDeviceStore,
) : AndroidViewModel(application) {

    /**
     * flagOn and flagOff are the integer values writeLogConfig writes into the native log-config
     * fields.
     */
    private val flagOn: Int = 1

    private val flagOff: Int = 0

    val autoLogin: ObservableBoolean = ObservableBoolean(false)

    val debugEnabled: ObservableBoolean = ObservableBoolean(false)

    /**
     * Readable by anyone but set only in this class; it starts at FAQ and holds whichever of FAQ,
     * CONTACT_US or FEEDBACK was requested last.
     */
    var webPageType: String = "FAQ"
        private set

    val supportUrl: ObservableField<String> = ObservableField()

    val loggedIn: ObservableBoolean = ObservableBoolean(false)

    val cacheEnabled: ObservableBoolean = ObservableBoolean(false)

    val resourceState: MutableLiveData<Event<Resource<Unit>>> = MutableLiveData()

    init {

        // Seeded from the store before the callback is added, so this first set does not write
        // back.
        autoLogin.set(settingConfig.isAutoLogin())

        autoLogin.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Every later change to autoLogin, whether from binding or code, is persisted to
                // the store and logged.
                settingConfig.setAutoLogin(autoLogin.get())

                Logger.log("isAutoLogin", autoLogin.get().toString())
            }
        })

        // Set once, at construction, and not updated afterwards in this class.
        loggedIn.set(
            isLoggedIn()

        )

    }

    private fun isLoggedIn(): Boolean {
        // Returns true only when LocaleUtils reports the current locale as simplified Chinese.
        return LocaleUtils.run {
            val currentLocale = LocaleUtils.getCurrentLocale()
            LocaleUtils.isSimplifiedChinese(currentLocale)
        }
    }

    /**
     * Navigate to about
     */
    fun navigateToAbout(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionToAboutFragment)
    }

    /**
     * Open the contact us page
     */
    fun navigateToContactUs(view: View) {
        webPageType = "CONTACT_US"

        Navigation.findNavController(view).navigate(R.id.action_supportFragment_to_netWebViewFragment)
    }

    /**
     * Open the FAQ page
     */
    fun navigateToFaq(view: View) {
        webPageType = "FAQ"

        Navigation.findNavController(view).navigate(R.id.action_supportFragment_to_netWebViewFragment)
    }

    /**
     * On feedback click; locales other than simplified Chinese get the English feedback page
     */
    fun onFeedbackClick(view: View) {
        // Reads the first configured locale, whose toString gives forms such as zh_CN or
        // zh_CN_#Hans. An exact zh_CN or any Hans script opens the web feedback page; every other
        // locale, for example en_US, goes to the English feedback fragment.
        if ("zh_CN" != getApplicationContext().resources.configuration.locales.get(0)
                .toString() &&
            !getApplicationContext().resources.configuration.locales.get(0).toString().contains("Hans")
        ) {

            Navigation.findNavController(view).navigate(R.id.action_supportFragment_to_feedbackEnglishFragment)

        } else {
            webPageType = "FEEDBACK"
            Navigation.findNavController(view).navigate(R.id.action_helpAndFeedbackFragment_to_netWebViewFragment)
        }

    }

    /**
     * Navigate to general
     */
    fun navigateToGeneral(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionNavigateToGeneral)
    }

    /**
     * Navigate to Help and Feedback
     */
    fun navigateToHelpAndFeedback(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionNavigateToHelpAndFeedback)
    }

    /**
     * Navigate to document help
     */
    fun navigateToDocumentHelp(view: View) {
        Navigation.findNavController(view)
            .navigate(R.id.actionDocumentHelpFragment)
    }

    /**
     * Navigate to privacy list
     */
    fun navigateToPrivacyList(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_settingFragment_to_privacyListFragment)
    }

    /**
     * Navigate to support
     */
    fun navigateToSupport(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionNavigateToSupport)
    }

    /**
     * Call hotline
     */
    fun callHotline(view: View) {
        view.context.dialPhone("0000-000-000")
    }

    /**
     * Turns writing of the device log on or off
     */
    @SuppressLint("SdCardPath")
    fun writeLogConfig(enable: Boolean): HcusbOutcome<Unit> {
        // Fills a log-write struct, points the outer message config at it, and passes that config
        // to thermal_function_set_msg.
        val thermalMsgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val writeLog = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_WRITE_LOG()
        writeLog.b_save_log_file = if (enable) flagOn else flagOff
        writeLog.enable_log = if (enable) flagOn else flagOff
        val pathBytes: ByteArray =
            ThermalApp.instance.getLogPath().toByteArray()
        // Copies the path's UTF-8 bytes into LogAddr from index 0; a path longer than LogAddr
        // makes arraycopy throw.
        System.arraycopy(pathBytes, 0, writeLog.LogAddr, 0, pathBytes.size)
        // write() copies the Java field values into the struct's native memory, so it must run
        // before the pointer is handed on. The outer config is written the same way just before
        // the SDK call.
        writeLog.write()
        thermalMsgConfig.type = 18
        thermalMsgConfig.len = 136
        thermalMsgConfig.devInfo = writeLog.getPointer()
        thermalMsgConfig.write()


        val ret =
            HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermalMsgConfig.getPointer())

        Logger.log(
            "HcTypeCSDKThermalRepositoryImpl",
            "setManualShutterCorrect: $ret"
        )
        // Any nonzero SDK return becomes a NET_SDK error carrying that code; zero yields an empty
        // success outcome.
        return if (ret != 0) {
            HcusbOutcome<Unit>(HCUSBError(ErrorType.NET_SDK, ret))
        } else {
            HcusbOutcome.empty()
        }
    }

}
