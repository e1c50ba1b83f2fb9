package hik.bussiness.yyrj.mobilethermal.presentation.online

import com.hikvision.thermal.AppRun
import com.hikvision.thermal.ShadowLiveSurfaceView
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
import org.robolectric.annotation.Config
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

    private val app = AppRun()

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

    /**
     * The module library takes the app's cache folder in a 128-byte field, which a phone's path
     * fits; Robolectric names the app's folders after the test method, so the name stays short.
     */
    @Test
    fun f1LiveView() {
        val controller = app.start()
        val activity = controller.get()
        AppRun.plugIn(activity, "/dev/bus/usb/001/003", 320, "F1TEST0001")

        app.waitFor(10) { app.screen() is OnlineMobileFragment }
        assertTrue(app.screen().javaClass.name, app.screen() is OnlineMobileFragment)
        // The module library is bound to the device the app opened.
        assertTrue(com.dalsabex.f1module.F1UsbModuleHelper.usbDeviceReady)
        // The screen plays the module's stream on its surface: the module's frames reach the player,
        // whose snapshot is the picture shown.
        ShadowLiveSurfaceView.create((app.screen() as OnlineMobileFragment).getBinding().surfaceView)
        val player = org.Thermal.PlayM4.Player.getInstance()
        val jpeg = ByteArray(4 * 240 * 320)
        val size = org.Thermal.PlayM4.Player.MPInteger()
        fun shown() = (0 until org.Thermal.PlayM4.Player.MAX_PORT)
            .any { player.getJPGEx(it, jpeg, jpeg.size, size, org.Thermal.PlayM4.Player.MPInteger()) && size.value > 0 }
        app.waitFor(10) { shown() }
        val picture = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, size.value)
        assertEquals(160 * 120, picture.width * picture.height)
        controller.pause().stop().destroy()
    }
}
