package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.dalsabex.viewer.databinding.MenuItemBinding
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.ShadowLiveSurfaceView
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.widget.SettingDialog
import hik.common.ui.uicommon.MobileMenuHolder
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The F1 module (vendor 11231, product 320) from the app's start: attaching it opens the mobile
 * live view (MobileOnline://OnlineMobileFragment) with its first-use guide; from its menu the user
 * captures the module's picture into the album, records into the album's record folder and sets the emissivity, and the
 * preview button opens the album.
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
        // The phone's storage, which a recording needs: mounted, with 1 GiB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144)
    }

    @After
    fun moduleGone() {
        System.clearProperty("thermal.f1module.config")
    }

    /** The emissivity the module holds, read from it as its temperature control (message 1). */
    private fun moduleEmissivity(): Float {
        val ctrl = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL().also { it.write() }
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config().apply { type = 1; len = 48; devInfo = ctrl.pointer }
        config.write()
        assertEquals(0, HCUSBCameraSDK.getInstance().thermal_function_get_msg(config.pointer))
        ctrl.read()
        return ctrl.emissionRatio
    }

    private fun <T : View> ViewGroup.first(type: Class<T>): T? = (0 until childCount).asSequence().map { getChildAt(it) }
        .mapNotNull { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.first(type) }.firstOrNull()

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
        val screen = app.screen() as OnlineMobileFragment
        val binding = screen.getBinding()

        // The first-use guide over the menu; its button closes it for good.
        val guide = ShadowDialog.getLatestDialog() as MobileMenuHolder
        (guide.window!!.decorView as ViewGroup).first(Button::class.java)!!.performClick()
        assertFalse(guide.isShowing)

        ShadowLiveSurfaceView.create(binding.surfaceView)
        val menu = binding.rvOnlineMobileMenu
        menu.measure(1080, 1920)
        menu.layout(0, 0, 360, 1920)
        fun row(i: Int) = menu.findViewHolderForAdapterPosition(i)!!.itemView
        val storage = ScopedStorageManager.INSTANCE

        // Capture, once the module's frames play: a JPEG in the album, which the preview button shows.
        app.waitFor(10) {
            row(0).performClick()
            app.idle(200)
            storage.getTodayCaptureDir().listFiles().orEmpty().isNotEmpty()
        }
        val picture = storage.getTodayCaptureDir().listFiles()!!.single()
        assertTrue(picture.name.endsWith(".jpg"))
        // The module's smooth scene, scaled to 240x320: its rows step by under a level, so neighbouring rows differ little.
        val shot = android.graphics.BitmapFactory.decodeFile(picture.path)!!
        assertEquals(240 to 320, shot.width to shot.height)
        val rowSteps = (1 until shot.height).map { y -> (0 until shot.width).sumOf { x ->
            Math.abs(android.graphics.Color.green(shot.getPixel(x, y)) - android.graphics.Color.green(shot.getPixel(x, y - 1)))
        } / shot.width.toDouble() }
        assertTrue(rowSteps.average() < 3)
        val preview = screen.requireView().findViewById<ImageView>(R.id.picturePreviewBtn)!!
        app.waitFor(10) { app.idle(200); preview.drawable != null }
        assertNotNull(preview.drawable)

        // Record, and record again to stop: a file in the album's record folder.
        val recordRow = DataBindingUtil.getBinding<MenuItemBinding>(row(1))!!
        row(1).performClick()
        app.waitFor(5) { app.idle(); recordRow.icon.isSelected }
        assertTrue(recordRow.icon.isSelected)
        app.waitFor(1) { false }
        row(1).performClick()
        app.waitFor(5) { app.idle(200); !recordRow.icon.isSelected }
        assertFalse(recordRow.icon.isSelected)
        val video = storage.getTodayRecordDir().listFiles()!!.single()
        assertEquals("TREC", String(video.readBytes().copyOf(4)))
        assertEquals(240 to 320, java.nio.ByteBuffer.wrap(video.readBytes(), 4, 8).let { it.int to it.int })

        // Settings: the emissivity dialog refuses 1.5, and 0.95 reaches the module.
        row(2).performClick()
        val secondMenu = screen.requireView().findViewById<View>(R.id.secondMenu)!!
        assertEquals(View.VISIBLE, secondMenu.visibility)
        secondMenu.findViewById<View>(R.id.iv_emissivity)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SettingDialog
        val input = dialog.findViewById<EditText>(R.id.inputContent)!!
        val before = moduleEmissivity()
        input.setText("1.5")
        dialog.findViewById<View>(R.id.rightButton)!!.performClick()
        app.idle()
        assertTrue(dialog.isShowing)
        assertEquals(before, moduleEmissivity())
        input.setText("0.95")
        dialog.findViewById<View>(R.id.rightButton)!!.performClick()
        app.waitFor(5) { moduleEmissivity() == 0.95f }
        assertFalse(dialog.isShowing)
        assertEquals(0.95f, moduleEmissivity())

        // The preview button opens the album.
        preview.performClick()
        app.waitFor(5) { app.destination() == R.id.albumHorizontalForPreviewFragment }
        assertEquals(R.id.albumHorizontalForPreviewFragment, app.destination())

        // Back in the live view, its settings hold the emissivity set before.
        activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor(5) { app.destination() == R.id.onlineMobileFragment }
        val settings = (app.screen() as OnlineMobileFragment).requireView().findViewById<View>(R.id.secondMenu)!!
        // The menu takes the module's settings once its identity loads: its unit is then marked.
        app.waitFor(5) { app.idle(); settings.findViewById<View>(R.id.actionCelsiusBtn)!!.isSelected }
        settings.findViewById<View>(R.id.iv_emissivity)!!.performClick()
        val reopened = ShadowDialog.getLatestDialog() as SettingDialog
        assertEquals("0.95", reopened.findViewById<EditText>(R.id.inputContent)!!.text.toString())
        controller.pause().stop().destroy()
    }
}
