package com.dalsabex.viewer.ui

import com.hikvision.thermal.AppRun
import android.content.Intent
import android.hardware.usb.UsbManager
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.databinding.ViewerMainBinding
import com.dalsabex.viewercommon.dialog.InputDialogFragment
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import hik.service.yyrj.thermalalbum.presentation.AlbumAdapter
import com.hikvision.thermal.ShadowLiveSurfaceView
import com.hikvision.thermal.presentation.MainFragment
import com.jalnoza.Interface.JavaInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * The USB module from the app's start: attaching it asks for the camera permission of the module
 * connection, then the live view opens and shows the temperatures of the module's frames; its menus
 * change the module; its captures show in the album; detaching the module leaves the view.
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

    /** Lays [view] out on a phone's screen, so that its lists hold their rows. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    private fun row(list: RecyclerView, position: Int): View {
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Home, the module plugged in, its live view showing the frames' temperatures; [shown] plays the view's surface. */
    private fun liveView(shown: Boolean = false): Pair<MainActivity, ViewerMainBinding> {
        val activity = app.start().get()
        AppRun.plugIn(activity, "/dev/bus/usb/001/002", 258, "F2TEST0001")
        app.waitFor(10) { app.screen() is ViewerFragment }
        val binding = DataBindingUtil.getBinding<ViewerMainBinding>((app.screen() as ViewerFragment).requireView())!!
        if (shown) ShadowLiveSurfaceView.create(binding.mainSurface)
        // The frame's temperatures reach the view (the view updates them every 3 s).
        app.waitFor(10) { binding.infoText.text.isNotEmpty() }
        return activity to binding
    }

    @Test
    fun attachedModuleOpensLiveViewWithFrameTemperaturesAndPaletteReadBack() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val (activity, binding) = liveView()
        assertEquals("Max 40.0  Min 20.0  Avg 30.0", binding.infoText.text.toString())

        // The menu button shows the palettes; the third (palette 10) goes to the module and comes back from it.
        binding.menuButton.performClick()
        ShadowLooper.idleMainLooper()
        row(binding.previewSecondMenu.getChildAt(2).let { (it as ViewPager2).getChildAt(0) as RecyclerView }, 2).performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetImageEnhancement().paletteMode == 10 }
        assertEquals(10, F2UsbModuleHelper.USB_GetImageEnhancement().paletteMode)

        // A touch on the picture is taken (no touch indicator is set), and mirror, AGC, mirror again
        // leave the module's picture unflipped: turning AGC on keeps mirror selected.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            binding.cropRectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, 50f, 0))
        }
        row(binding.firstMenu, 0).performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetImageVideoAdjust().imageFlipStyle == 1 }
        row(binding.firstMenu, 1).performClick()
        assertEquals(View.VISIBLE, binding.agcController.visibility)
        row(binding.firstMenu, 0).performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetImageVideoAdjust().imageFlipStyle == 0 }
        assertEquals(0, F2UsbModuleHelper.USB_GetImageVideoAdjust().imageFlipStyle)

        // Detaching the module leaves the live view for home.
        val usbManager = activity.getSystemService(UsbManager::class.java)!!
        val device = usbManager.deviceList.values.single()
        shadowOf(usbManager).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        app.waitFor(5) { app.screen() is MainFragment }
        assertTrue(app.screen() is MainFragment)
        app.controller.pause().stop().destroy()
    }

    /**
     * The second menu's box item puts a box on the picture and takes it off again. The side button puts
     * the thermometry settings on the second menu. Emissivity: a value outside the code's range
     * (0.01..1.00) leaves OK off, the typed hundredths of one inside reach the module; so do the
     * distance's; the temperature level is read back. Closing the menu brings the box item back.
     * Capture finds no picture: Robolectric's SurfaceView has no Surface, so the player never starts
     * and the code's own failure message shows.
     */
    @Test
    fun menusSetEmissivityAndTemperatureLevelOnTheModule() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val (activity, binding) = liveView()
        val viewer = app.screen() as ViewerFragment
        binding.menuButton.performClick()
        ShadowLooper.idleMainLooper()
        row(binding.secondMenu, 4).performClick()
        assertEquals(1, binding.boxContainer.getBoxInfos().size)
        row(binding.secondMenu, 4).performClick()
        assertEquals(0, binding.boxContainer.getBoxInfos().size)

        binding.sideButton.performClick()
        binding.menuButton.performClick()
        ShadowLooper.idleMainLooper()

        row(binding.secondMenu, 0).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = viewer.childFragmentManager.findFragmentByTag("emissivity") as InputDialogFragment
        val input = dialog.requireView().findViewById<android.widget.EditText>(com.dalsabex.viewercommon.R.id.et_input)!!
        val ok = dialog.requireView().findViewById<View>(com.dalsabex.viewercommon.R.id.btn_ok)!!
        input.setText("1.5")
        assertFalse(ok.isEnabled)
        input.setText("0.59")
        ok.performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetThermometryBasicParam().emissivity == "59" }
        assertEquals("59", F2UsbModuleHelper.USB_GetThermometryBasicParam().emissivity)

        row(binding.secondMenu, 1).performClick()
        ShadowLooper.idleMainLooper()
        val distance = viewer.childFragmentManager.findFragmentByTag("distance") as InputDialogFragment
        distance.requireView().findViewById<android.widget.EditText>(com.dalsabex.viewercommon.R.id.et_input)!!.setText("1.17")
        distance.requireView().findViewById<View>(com.dalsabex.viewercommon.R.id.btn_ok)!!.performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetThermometryBasicParam().distance == "117" }
        assertEquals("117", F2UsbModuleHelper.USB_GetThermometryBasicParam().distance)

        row(binding.secondMenu, 2).performClick()
        ShadowLooper.idleMainLooper()
        val level = viewer.childFragmentManager.findFragmentByTag("tempLevel")!!.requireView()
        level.findViewById<View>(com.dalsabex.viewercommon.R.id.second_option)!!.apply { isPressed = true; performClick(); isPressed = false }
        level.findViewById<View>(com.dalsabex.viewercommon.R.id.ok_button)!!.performClick()
        app.waitFor(5) { F2UsbModuleHelper.USB_GetThermometryBasicParam().temperatureRange == 3 }
        assertEquals(3, F2UsbModuleHelper.USB_GetThermometryBasicParam().temperatureRange)

        binding.menuButton.performClick()
        binding.menuButton.performClick()
        ShadowLooper.idleMainLooper()
        row(binding.secondMenu, 4).performClick()
        assertEquals(1, binding.boxContainer.getBoxInfos().size)

        binding.snapButton.performClick()
        assertEquals(activity.getString(com.dalsabex.viewer.R.string.ViewerCaptureFailed), ShadowToast.getTextOfLatestToast()?.toString())

        // the level dialog again, and the screen turns (the activity is made again): the dialog comes back with its ranges
        binding.sideButton.performClick()
        binding.menuButton.performClick()
        ShadowLooper.idleMainLooper()
        row(binding.secondMenu, 2).performClick()
        ShadowLooper.idleMainLooper()
        val ranges = viewer.childFragmentManager.findFragmentByTag("tempLevel")!!.requireView().findViewById<android.widget.TextView>(com.dalsabex.viewercommon.R.id.first_option)!!.text.toString()
        app.turn()
        val turned = (app.screen() as ViewerFragment).childFragmentManager.findFragmentByTag("tempLevel")!!.requireView()
        assertEquals(ranges, turned.findViewById<android.widget.TextView>(com.dalsabex.viewercommon.R.id.first_option)!!.text.toString())
        app.controller.pause().stop().destroy()
    }

    /**
     * With the view's surface shown (the test plays the window system), the module's frames reach the
     * player: two pictures and a record of the video tab, back home, show in the album under today.
     */
    @Test
    @Config(shadows = [ShadowLiveSurfaceView::class])
    fun capturesAndRecordOfOneDayShowInTheAlbum() {
        moduleOnTheBench("HW_V1.0_0953560101")
        val (activity, binding) = liveView(shown = true)
        binding.snapButton.performClick()
        app.idle()
        binding.snapButton.performClick()
        binding.tabLayout.getTabAt(1)!!.select()
        binding.snapButton.performClick()
        Thread.sleep(500)
        binding.snapButton.performClick()

        activity.onBackPressedDispatcher.onBackPressed()
        (app.screen() as MainFragment).requireView().findViewById<View>(ViewIds.imageManagerCard)!!.performClick()
        val list = app.screen().requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv)!!
        app.waitFor(10) { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = (list.adapter as AlbumAdapter).albumsList.filter { !it.hidden }
        assertEquals(1, rows.count { it.selectable })
        val names = rows.filter { !it.selectable }.map { it.fileName.get()!! }
        assertEquals(listOf(".jpg", ".jpg", ".mp4"), names.map { it.takeLast(4) }.sorted())
        app.controller.pause().stop().destroy()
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
