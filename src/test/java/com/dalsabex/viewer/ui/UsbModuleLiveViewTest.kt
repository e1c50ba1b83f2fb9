package com.dalsabex.viewer.ui

import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.viewercommon.dialog.InputDialogFragment
import com.dalsabex.viewercommon.result.Result
import com.hikvision.thermal.R
import com.hikvision.thermal.ShadowLiveSurfaceView
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import com.jalnoza.Interface.JavaInterface
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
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
import org.robolectric.android.controller.ActivityController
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

    private fun currentScreen(activity: MainActivity): Fragment {
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Runs the main looper until [done] holds, while the module's threads do their work. */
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

    /** Plugs the module in (permission to the device held) and agrees to the camera permission asked for. */
    private fun attachModule(activity: MainActivity): UsbDevice {
        val usbManager = activity.getSystemService(UsbManager::class.java)
        val device = UsbDevice.Builder(
            "/dev/bus/usb/001/002", 11231, 258, 0xEF, 2, 1, "maker", "thermal module", "1.0",
            arrayOf<UsbConfiguration>(), "F2TEST0001", false, false, false, false, false
        ).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "F2TEST0001"
        })
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        ShadowLooper.idleMainLooper()

        // The module connection first asks for the camera permission, unless an earlier connection
        // recorded it (the app's store keeps it for the process); the user agrees.
        val ask = activity.supportFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().singleOrNull()
        ask?.requireView()?.findViewById<View>(hik.common.ui.uicommon.ViewIds.leftButton)?.performClick()
        return device
    }

    @Test
    fun attachedModuleOpensLiveViewWithFrameTemperaturesAndPaletteReadBack() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val controller = startHome()
        val activity = controller.get()
        val usbManager = activity.getSystemService(UsbManager::class.java)
        val device = attachModule(activity)

        waitFor(10) { currentScreen(activity) is ViewerFragment }
        val viewer = currentScreen(activity) as ViewerFragment
        val binding = ViewerFragment.getBinding(viewer)
        // The frame's temperatures reach the view (the view updates them every 3 s).
        waitFor(10) { binding.infoText.text.isNotEmpty() }
        assertEquals("Max 40.0  Min 20.0  Avg 30.0", binding.infoText.text.toString())

        // A palette from the menu goes to the module and comes back from it.
        val moduleViewModel = ViewerFragment.getUsbModuleViewModel(viewer)
        moduleViewModel.uploadImageEnhancement(ImageEnhancementBean(2))
        waitFor(5) {
            ((moduleViewModel.imageEnhancementSource.value as? Result.Success<*>)?.data as? ImageEnhancementBean)?.paletteMode == 2
        }
        val readBack = (moduleViewModel.imageEnhancementSource.value as Result.Success<*>).data as ImageEnhancementBean
        assertEquals(2, readBack.paletteMode)

        // Detaching the module leaves the live view for home.
        shadowOf(usbManager).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        waitFor(5) { currentScreen(activity) is MainFragment }
        assertTrue(currentScreen(activity) is MainFragment)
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
        val controller = startHome()
        val activity = controller.get()
        attachModule(activity)
        waitFor(10) { currentScreen(activity) is ViewerFragment }
        val viewer = currentScreen(activity) as ViewerFragment
        val binding = ViewerFragment.getBinding(viewer)
        val module = ViewerFragment.getUsbModuleViewModel(viewer)
        fun basic() = (module.thermometryModelSource.value as? Result.Success<*>)?.data as? ThermometryBasic
        waitFor(10) { basic() != null }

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
        waitFor(5) { module.imageVideoAdjustSource.value.let { it !== before && it is Result.Success<*> } }
        module.loadThermometryBasic()
        waitFor(5) { basic()?.emissivity == "95" }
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
        val controller = startHome()
        val activity = controller.get()
        attachModule(activity)
        waitFor(10) { currentScreen(activity) is ViewerFragment }
        val binding = ViewerFragment.getBinding(currentScreen(activity) as ViewerFragment)
        ShadowLiveSurfaceView.create(binding.mainSurface)
        waitFor(10) { binding.infoText.text.isNotEmpty() }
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

    @Test
    fun moduleOfAnUnsupportedIdIsRefusedAndHomeStays() {
        moduleOnTheBench("HW_V1.0_0953999999")
        val controller = startHome()
        val activity = controller.get()
        attachModule(activity)

        val refused = activity.getString(R.string.DeviceNotSupported)
        waitFor(10) { ShadowToast.getTextOfLatestToast()?.toString() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast()?.toString())
        assertTrue(currentScreen(activity) is MainFragment)
        controller.pause().stop().destroy()
    }
}
