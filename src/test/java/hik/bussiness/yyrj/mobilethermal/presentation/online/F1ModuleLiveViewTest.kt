package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.thermal.R
import com.hikvision.thermal.ShadowLiveSurfaceView
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The F1 module (vendor 11231, product 320) from the app's start: attaching it asks for the camera
 * permission of the module connection, the module library binds to it and the app opens the
 * mobile live view (MobileOnline://OnlineMobileFragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLiveSurfaceView::class])
class F1ModuleLiveViewTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val config = folder.newFile("f1module.properties")
        config.writeText(
            """
            serialNumber=F1TEST0001
            firmwareVersion=V1.0.0
            hardwareVersion=HW_F1
            deviceType=F1
            deviceName=F1
            sceneMin=20
            sceneMax=40
            fps=25
            """.trimIndent()
        )
        System.setProperty("thermal.f1module.config", config.absolutePath)
    }

    @After
    fun moduleGone() {
        System.clearProperty("thermal.f1module.config")
    }

    private fun currentScreen(activity: MainActivity): Fragment {
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun startHome(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val guide = currentScreen(controller.get()) as UserGuideFragment
        val privacy = guide.childFragmentManager.findFragmentByTag("privacyContentDialog") as PrivacyContentDialog
        privacy.requireView().findViewById<View>(hik.common.yyrj.businesscommon.R.id.privacyAgreeButton)!!.performClick()
        guide.requireView().findViewById<View>(ViewIds.skipGuide)!!.performClick()
        assertTrue(currentScreen(controller.get()) is MainFragment)
        return controller
    }

    /**
     * The module library takes the app's cache folder in a 128-byte field, which a phone's path
     * fits; Robolectric names the app's folders after the test method, so the name stays short.
     */
    @Test
    fun f1LiveView() {
        val controller = startHome()
        val activity = controller.get()
        val usbManager = activity.getSystemService(UsbManager::class.java)
        val device = UsbDevice.Builder(
            "/dev/bus/usb/001/003", 11231, 320, 0xEF, 2, 1, "maker", "thermal module", "1.0",
            arrayOf<UsbConfiguration>(), "F1TEST0001", false, false, false, false, false
        ).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "F1TEST0001"
        })
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        ShadowLooper.idleMainLooper()
        val ask = activity.supportFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().singleOrNull()
        ask?.requireView()?.findViewById<View>(hik.common.ui.uicommon.ViewIds.leftButton)?.performClick()

        waitFor(10) { currentScreen(activity) is OnlineMobileFragment }
        assertTrue(currentScreen(activity).javaClass.name, currentScreen(activity) is OnlineMobileFragment)
        // The module library is bound to the device the app opened.
        assertTrue(com.dalsabex.f1module.F1UsbModuleHelper.usbDeviceReady)
        // The screen plays the module's stream on its surface: the module's frames reach the player,
        // whose snapshot is the picture shown.
        ShadowLiveSurfaceView.create((currentScreen(activity) as OnlineMobileFragment).getBinding().surfaceView)
        val player = org.Thermal.PlayM4.Player.getInstance()
        val jpeg = ByteArray(4 * 240 * 320)
        val size = org.Thermal.PlayM4.Player.MPInteger()
        fun shown() = (0 until org.Thermal.PlayM4.Player.MAX_PORT)
            .any { player.getJPGEx(it, jpeg, jpeg.size, size, org.Thermal.PlayM4.Player.MPInteger()) && size.value > 0 }
        waitFor(10) { shown() }
        val picture = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, size.value)
        assertEquals(160 * 120, picture.width * picture.height)
        controller.pause().stop().destroy()
    }
}
