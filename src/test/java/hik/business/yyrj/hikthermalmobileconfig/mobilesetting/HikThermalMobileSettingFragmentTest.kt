package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import com.hikvision.thermal.AppRun
import android.Manifest
import android.content.Context
import android.widget.TextView
import android.hardware.usb.UsbManager
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.ui.ViewerFragment
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.result.Result
import com.dalsabex.viewercommon.upgrade.FirmwareUpgradeManager
import com.hikvision.thermal.presentation.MainActivity
import hik.business.yyrj.hikthermalmobileconfig.R
import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.binding.AbstractThermalHelpBinding
import hik.business.yyrj.hikthermalmobileconfig.binding.MobileSettingBinding
import hik.common.ui.uicommon.BottomDialog
import com.jalnoza.Interface.JavaInterface
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * The USB module's settings and help, opened from the live view of an attached F2 module.
 */
@RunWith(RobolectricTestRunner::class)
class HikThermalMobileSettingFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()

    @After
    fun moduleGone() {
        System.clearProperty(JavaInterface.CONFIG_PROPERTY)
    }

    @Before
    fun guideVideosPlayAndStorageIsThere() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val app = RuntimeEnvironment.getApplication()
        // The shared storage the firmware folder lives on.
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Files.createTempDirectory("sdcard"))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @Test
    fun helpTopicOpensItsDetail() {
        moduleAnswers()
        app.start()
        // The live view's info item opens the module's help.
        val menu = ViewerFragment.getBinding(liveViewOfTheModule(app.activity)).firstMenu
        layOut(menu)
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val help = app.screen() as HikThermalMobileHelpFragment
        val list = DataBindingUtil.getBinding<AbstractThermalHelpBinding>(help.requireView())!!.list
        assertEquals(help.items.size, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first topic's row is tapped.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = app.screen() as HikThermalMobileHelpDetailFragment
        val detailBinding = DataBindingUtil.getBinding<AbstractThermalHelpBinding>(detail.requireView())!!
        assertEquals(help.items[0].name, detailBinding.title.text.toString())
        assertEquals(help.items[0].items.size, detailBinding.list.adapter!!.itemCount)
    }

    /**
     * The module answers (its identity and scene given by the stand-in's setting) and a newer
     * package for it lies in the app's upgrade folder; the module is plugged in from home.
     */
    private fun moduleAnswers() {
        val upgradeDir = File(FirmwareUpgradeManager.getUpgradeDirectory()).apply { mkdirs() }
        File(upgradeDir, "HM-TJ32-7RF_0953560101_UVC_APP_020004_20230701_FPGA_013401_0953560101.bin")
            .writeBytes(ByteArray(300_000) { it.toByte() })
        val config = folder.newFile("module.properties")
        config.writeText(
            """
            serialNumber=F2TEST0002
            firmwareVersion=APP_020003_20221118
            hardwareVersion=HW_V1.0_0953560101
            deviceType=TestModule
            sceneMin=20
            sceneMax=40
            fps=25
            """.trimIndent()
        )
        System.setProperty(JavaInterface.CONFIG_PROPERTY, config.absolutePath)
        // This test plugs the module in only once the app is home.
        val usbManager = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        usbManager.deviceList.values.toList().forEach { shadowOf(usbManager).removeUsbDevice(it) }
    }

    private fun liveViewOfTheModule(activity: MainActivity): ViewerFragment {
        AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0002")
        app.waitFor(10) { app.screen() is ViewerFragment }
        return app.screen() as ViewerFragment
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The live view's first menu: mirror, AGC, settings, info. */
    private fun openSettingsFromLiveView(activity: MainActivity, viewer: ViewerFragment): HikThermalMobileSettingFragment {
        val menu = ViewerFragment.getBinding(viewer).firstMenu
        layOut(menu)
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        return app.screen() as HikThermalMobileSettingFragment
    }

    @Test
    fun settingsFromTheLiveViewChangeTheModule() {
        moduleAnswers()
        val activity = app.start().get()
        val viewer = liveViewOfTheModule(activity)
        val info = ViewerFragment.getBinding(viewer).infoText
        app.waitFor(10) { info.text.isNotEmpty() }
        assertEquals("Max 40.0  Min 20.0  Avg 30.0", info.text.toString())

        // The first menu's settings item opens the module's settings.
        val settings = openSettingsFromLiveView(activity, viewer)
        val binding = DataBindingUtil.getBinding<MobileSettingBinding>(settings.requireView())!!

        // A threshold outside the module's range is refused with the code's message.
        binding.editThreshold.setText("500")
        binding.editThreshold.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(StringRes.ExceptionAlarm) + "-20~350℃", ShadowToast.getTextOfLatestToast())

        // The alarm switched on, then a threshold typed (150 °C): both go to the module in its
        // encoding, (°C + 100) * 10, and are read back from it. Each step waits until its upload's
        // result has reached the page too, as it has long before a user taps on.
        val uploads = ViewModelProvider(activity)[UsbModuleViewModel::class.java].imageVideoAdjustLive
        var last = uploads.value
        fun uploaded(alarm: String) = F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm == alarm &&
            uploads.value.let { it is Result.Success && it !== last }
        binding.switchAlarm.isPressed = true
        binding.switchAlarm.isChecked = true
        binding.switchAlarm.isPressed = false
        app.waitFor(5) { uploaded("1800") }
        last = uploads.value
        assertEquals("1800", F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm)
        binding.editThreshold.setText("150")
        binding.editThreshold.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.waitFor(5) { uploaded("2500") }
        assertEquals("2500", F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm)

        // Restore defaults, confirmed: the module is back at its first values, the switch off.
        settings.requireView().findViewById<View>(R.id.reset_button)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as BottomDialog
        confirm.findViewById<View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!.performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm == "0" && !binding.switchAlarm.isChecked }
        assertEquals("0", F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm)
        assertTrue(!binding.switchAlarm.isChecked)

        // The newer package in the upgrade folder is offered; its upgrade runs to its end with
        // progress shown, then the settings leave for the live view.
        app.waitFor(5) { binding.containerUpgrade.visibility == View.VISIBLE }
        binding.containerUpgrade.performClick()
        val shown = mutableListOf<String>()
        app.waitFor(20) {
            if (settings.isAdded) settings.childFragmentManager.findFragmentByTag("UsbModuleUpgradeDialogFragment")
                ?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString()?.let {
                    if (shown.lastOrNull() != it) shown.add(it)
                }
            !settings.isAdded
        }
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.F2UpgradeTransferring)))
        assertEquals(Pair(1, 100), F2UsbModuleHelper.USB_GetUpgradeState())
        assertTrue(app.screen() is ViewerFragment)
    }
}
