package com.dalsabex.viewer.ui

import com.hikvision.thermal.AppRun
import android.content.Intent
import android.hardware.usb.UsbManager
import android.view.View
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.dialog.InputDialogFragment
import com.dalsabex.viewercommon.result.Result
import com.hikvision.thermal.R
import com.hikvision.thermal.ShadowLiveSurfaceView
import com.hikvision.thermal.presentation.MainFragment
import com.jalnoza.Interface.JavaInterface
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * The USB module from the app's start: attaching it asks for the camera permission of the module
 * connection, then the live view opens and shows the temperatures of the module's frames; a palette
 * picked in the menu is sent to the module and read back; detaching the module leaves the view.
 */
@RunWith(RobolectricTestRunner::class)
class UsbModuleLiveViewTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** The module the stand-in answers for: its identity and the scene in its view (20..40 °C). */
    private fun moduleOnTheBench(hardwareVersion: String) {
        val config = folder.newFile("module.properties")
        config.writeText(
            """
            serialNumber=F2TEST0001
            firmwareVersion=FW_V5.5.2_230601
            hardwareVersion=$hardwareVersion
            deviceType=TestModule
            sceneMin=20
            sceneMax=40
            fps=25
            palette=1
            """.trimIndent()
        )
        System.setProperty(JavaInterface.CONFIG_PROPERTY, config.absolutePath)
    }

    @After
    fun moduleGone() {
        System.clearProperty(JavaInterface.CONFIG_PROPERTY)
    }

    @Test
    fun attachedModuleOpensLiveViewWithFrameTemperaturesAndPaletteReadBack() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val controller = app.start()
        val activity = controller.get()
        val usbManager = activity.getSystemService(UsbManager::class.java)
        val device = AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")

        app.waitFor(10) { app.screen() is ViewerFragment }
        val viewer = app.screen() as ViewerFragment
        val binding = ViewerFragment.getBinding(viewer)
        // The frame's temperatures reach the view (the view updates them every 3 s).
        app.waitFor(10) { binding.infoText.text.isNotEmpty() }
        assertEquals("Max 40.0  Min 20.0  Avg 30.0", binding.infoText.text.toString())

        // A palette from the menu goes to the module and comes back from it.
        val moduleViewModel = ViewerFragment.getUsbModuleViewModel(viewer)
        moduleViewModel.uploadImageEnhancement(ImageEnhancementBean(2))
        app.waitFor(5) {
            ((moduleViewModel.imageEnhancementSource.value as? Result.Success<*>)?.data as? ImageEnhancementBean)?.paletteMode == 2
        }
        val readBack = (moduleViewModel.imageEnhancementSource.value as Result.Success<*>).data as ImageEnhancementBean
        assertEquals(2, readBack.paletteMode)

        // Detaching the module leaves the live view for home.
        shadowOf(usbManager).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        app.waitFor(5) { app.screen() is MainFragment }
        assertTrue(app.screen() is MainFragment)
        controller.pause().stop().destroy()
    }

    /**
     * The menu's emissivity dialog: a value outside the code's range (0.01..1.00) leaves OK off; one
     * inside is sent to the module and read back. Capture finds no picture: Robolectric's SurfaceView
     * has no Surface, so the player never starts and the code's own failure message shows.
     */
    @Test
    fun rangeDialogRefusesOutOfRangeAndEmissivityReadBack() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val controller = app.start()
        val activity = controller.get()
        AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")
        app.waitFor(10) { app.screen() is ViewerFragment }
        val viewer = app.screen() as ViewerFragment
        val binding = ViewerFragment.getBinding(viewer)
        val module = ViewerFragment.getUsbModuleViewModel(viewer)
        fun basic() = (module.thermometryModelSource.value as? Result.Success<*>)?.data as? ThermometryBasic
        app.waitFor(10) { basic() != null }

        // The settings items of the second menu; its first is the emissivity.
        ViewerFragment.performReset(viewer)
        ViewerFragment.setControlsVisible(viewer, true)
        ShadowLooper.idleMainLooper()
        binding.secondMenu.measure(1080, 400)
        binding.secondMenu.layout(0, 0, 1080, 400)
        binding.secondMenu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = viewer.childFragmentManager.findFragmentByTag("emissivity") as InputDialogFragment
        val input = dialog.requireView().findViewById<android.widget.EditText>(com.dalsabex.viewercommon.R.id.et_input)!!
        val ok = dialog.requireView().findViewById<View>(com.dalsabex.viewercommon.R.id.btn_ok)!!
        input.setText("1.5")
        assertFalse(ok.isEnabled)
        input.setText("0.95")
        assertTrue(ok.isEnabled)
        val before = module.imageVideoAdjustSource.value
        ok.performClick()
        app.waitFor(5) { module.imageVideoAdjustSource.value.let { it !== before && it is Result.Success<*> } }
        module.loadThermometryBasic()
        app.waitFor(5) { basic()?.emissivity == "95" }
        assertEquals("95", basic()?.emissivity)

        binding.snapButton.performClick()
        assertEquals(activity.getString(com.dalsabex.viewer.R.string.ViewerCaptureFailed), ShadowToast.getTextOfLatestToast()?.toString())
        controller.pause().stop().destroy()
    }

    /**
     * With the view's surface shown (the test plays the window system), the module's frames reach the
     * player: the shutter writes a JPEG into the album's capture folder of the day, and on the video
     * tab it records into the album's record folder until pressed again.
     */
    @Test
    @Config(shadows = [ShadowLiveSurfaceView::class])
    fun captureWritesPictureAndRecordWritesVideoIntoAlbum() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val controller = app.start()
        val activity = controller.get()
        AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")
        app.waitFor(10) { app.screen() is ViewerFragment }
        val binding = ViewerFragment.getBinding(app.screen() as ViewerFragment)
        ShadowLiveSurfaceView.create(binding.mainSurface)
        app.waitFor(10) { binding.infoText.text.isNotEmpty() }
        val storage = ScopedStorageManager.INSTANCE

        binding.snapButton.performClick()
        val picture = storage.getTodayCaptureDir().listFiles()!!.single()
        assertTrue(picture.name.endsWith(".jpg"))
        val jpeg = picture.readBytes()
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, bounds)
        assertEquals(384 to 512, bounds.outWidth to bounds.outHeight)

        binding.tabLayout.getTabAt(1)!!.select()
        binding.snapButton.performClick()
        assertTrue(binding.snapButton.isSelected)
        Thread.sleep(1000)
        binding.snapButton.performClick()
        assertFalse(binding.snapButton.isSelected)
        val video = storage.getTodayRecordDir().listFiles()!!.single()
        assertTrue(video.name.endsWith(".mp4"))
        // The player's record: its header and at least one whole 384x512 NV12 frame.
        assertEquals("TREC", String(video.readBytes().copyOf(4)))
        assertTrue(video.length() >= 4 + 16 + 384 * 512 * 3 / 2)
        controller.pause().stop().destroy()
    }

    /** A record made in the live view plays in the album (see AppRun.videoPlaysInTheAlbum). */
    @Test
    @Config(shadows = [ShadowLiveSurfaceView::class])
    fun aRecordPlaysInTheAlbum() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val controller = app.start()
        val activity = controller.get()
        val device = AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")
        app.waitFor(10) { app.screen() is ViewerFragment }
        val binding = ViewerFragment.getBinding(app.screen() as ViewerFragment)
        ShadowLiveSurfaceView.create(binding.mainSurface)
        app.waitFor(10) { binding.infoText.text.isNotEmpty() }
        binding.tabLayout.getTabAt(1)!!.select()
        binding.snapButton.performClick()
        Thread.sleep(2500)
        binding.snapButton.performClick()
        shadowOf(activity.getSystemService(UsbManager::class.java)).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        app.waitFor(5) { app.screen() is MainFragment }

        assertTrue(app.videoPlaysInTheAlbum() >= 2)
        controller.pause().stop().destroy()
    }

    @Test
    fun moduleOfAnUnsupportedIdIsRefusedAndHomeStays() {
        moduleOnTheBench("HW_V1.0_0953999999")
        val controller = app.start()
        val activity = controller.get()
        AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")

        val refused = activity.getString(R.string.DeviceNotSupported)
        app.waitFor(10) { ShadowToast.getTextOfLatestToast()?.toString() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast()?.toString())
        assertTrue(app.screen() is MainFragment)
        controller.pause().stop().destroy()
    }
}
