/*
 * Logs in to the network camera described by device.properties in the rule's folder, then checks
 * the live view's playback, its menu tools and its capture by clicking views and polling the
 * OnlineViewModel's live data until each request reports success. Each test writes its camera file
 * once, before logIn, and the After step clears netdevice.config. readAgain pauses and resumes the
 * activity so that the settings are read again, and the asserts check what the camera returns
 * then, not what the screen set.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.ShadowLiveSurfaceView
import hik.business.yyrj.offlinethermal.R as OR
import hik.business.yyrj.offlinethermal.binding.OnlineThermalLayoutBinding
import hik.business.yyrj.offlinethermal.ViewIds as OnlineIds
import hik.business.yyrj.offlinethermal.widget.InteruptTouchEventRL
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.thermometry.ConfigRegion
import hik.common.yyrj.businesscommon.thermometry.PaletteColor
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetType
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * After a login from the LAN search, the app opens the network camera's live view (the login's deep link
 * hikThermalOnline://onlineReFragment, OnlineReFragment) for the camera that logged in, with its alarm store open.
 * From its menu a thermometry rule, the emissivity, distance, unit and imaging mode, a palette and the box rule go to the
 * camera and are read back; its capture is saved into the album.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLiveSurfaceView::class]) // the live view plays on its window's surface
class OnlineLiveViewTest {

    /**
     * A fresh folder for each test; newFile throws if the name already exists, so device() or
     * cameraWithCapabilities() can be called only once in a test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()

    private fun device(): File = AppRun.camera(folder.newFile("device.properties"))

    /** A camera whose web port gives its palettes, its thermometry regions and its imaging modes. */
    private fun cameraWithCapabilities(): File = AppRun.camera(folder.newFile("device.properties"), more = """
        isapi.imageCapabilities.ImageChannel.PaletteMode=WhiteHot,BlackHot,Rainbow
        isapi.thermometryCapabilities.ThermometryRegion.maxRegionNum=3
        isapi.pipCapabilities.ThermalPip.pipMode=thermal,fusion,pip,visible
        """.trimIndent())

    @Before
    fun guideVideosPlay() {
        // Every media source gets a 1000 ms duration and no preparation delay, so the screen's
        // videos can prepare under Robolectric's MediaPlayer shadow.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun noDevice() {
        // System properties outlive a test in the same JVM; clearing this one keeps the next test
        // from starting with its setting.
        System.clearProperty("netdevice.config")
    }

    private fun screen(): Fragment = app.screen()

    @Test
    fun loginOpensTheLiveViewOfTheCamera() {
        device()
        val live = app.logIn()
        // Both are checked: isResumed is the fragment's lifecycle, while isShown needs the view
        // and all its parents to be visible and attached.
        assertTrue(live.isResumed)
        assertTrue(live.requireView().isShown)
        // The live view is of the camera that logged in, and its alarm store (RealmManager's realm) is open.
        assertEquals("DS-2TD1217-2VTEST0123456789", OnlineReFragment.getOnlineViewModel(live).deviceInfoEntry.serialNo)
        assertTrue(File(app.activity.filesDir, "HikThermal.realm").isFile)
    }

    /** The live view has the device's thermometry settings once they are read (over the SDK and its HTTP side). */
    private fun connected(live: OnlineReFragment): OnlineViewModel {
        val model = OnlineReFragment.getOnlineViewModel(live)
        // A null value or any status but SUCCESS keeps the condition false.
        app.until("the device's settings are read") { model.allDeviceInfoLive.value?.peekContent()?.status == ResultStatus.SUCCESS }
        return model
    }

    /** The window's player plays the camera's stream (RealPlayer, the SDK's real play) and shows its pictures. */
    @Test
    fun liveViewShowsTheCamerasFrames() {
        device()
        val live = app.logIn()
        connected(live)
        val window = DataBindingUtil.getBinding<OnlineThermalLayoutBinding>(live.requireView())!!.windowDisplay
        // getPlayControl can give null before the player exists; the safe call counts that as not
        // playing.
        app.until("the live view plays") { OnlineReFragment.getPlayControl(live)?.isPlaying == true }
        // The window takes the size of the pictures the player decoded from the camera's stream (160x120).
        app.until("the window has the picture's ratio") { window.playViewRow.aspectRatio == 160f / 120f }
        // To the album (the thumbnail) and back: the live view's new window plays the camera again.
        live.requireView().findViewById<View>(OnlineIds.thumbnailImage)!!.performClick()
        // The current destination must be the album's before the back press, so the tap is known
        // to have left the live view.
        app.waitFor(5) { app.destination() == OR.id.albumHorizontalForPreviewFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.until("the live view plays again") { OnlineReFragment.getPlayControl(live)?.isPlaying == true }
    }

    @Test
    fun thermometryRuleChangeIsSentAndReadBack() {
        device()
        val live = app.logIn()
        val model = connected(live)
        val view = live.requireView()
        val high = view.findViewById<View>(OnlineIds.actionHighTemperatureBtn)!!
        // The rule starts off on the camera, so a true value after the tap comes from the tap.
        assertFalse(model.allDeviceInfoLive.value!!.peekContent().data!!.enableHighTem)
        // The menu is opened first; the rule's layout is clicked inside it.
        view.findViewById<View>(OnlineIds.menuIcon)!!.performClick()
        view.findViewById<View>(OnlineIds.actionHighTemperatureLayout)!!.performClick()
        app.until("the device takes the rule") { model.ruleLive.value?.status == ResultStatus.SUCCESS }
        // Checked before and after the re-read, so the selected state must survive the pause and
        // resume.
        assertTrue(high.isSelected)
        assertTrue(readAgain(live, model).enableHighTem)
        assertTrue(high.isSelected)
    }

    /** Read back: the app left and come back to, the screen logs in again and reads the device's settings. */
    private fun readAgain(live: OnlineReFragment, model: OnlineViewModel): ThermometryDevice2 {
        val before = model.allDeviceInfoLive.value
        // Pausing and resuming through the ActivityController is what starts the new read.
        app.controller.pause().resume()
        // !== compares identity: any new value ends the wait, even one with equal contents, while
        // the value held before never does.
        app.until("the settings are read again") { model.allDeviceInfoLive.value !== before && model.allDeviceInfoLive.value != null }
        return model.allDeviceInfoLive.value!!.peekContent().data!!
    }

    /** Types [value] into the open setting dialog and confirms it; true when the dialog took it (closed). */
    private fun enter(value: String): Boolean {
        // The most recently shown dialog, so this runs only after the tap that opens it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(OR.id.edit_input)!!.setText(value)
        dialog.findViewById<View>(OR.id.edit_dialog_sure)!!.performClick()
        // A refused value leaves the dialog showing, so the same dialog takes the next value.
        return !dialog.isShowing
    }

    @Test
    fun emissivityDistanceUnitAndImagingModeFromTheMenuAreSentAndReadBack() {
        cameraWithCapabilities()
        val live = app.logIn()
        val model = connected(live)
        val view = live.requireView()
        val tap = { id: Int -> view.findViewById<View>(id)!!.performClick() }
        // The settings tool: emissivity outside the code's range 0.01..1 is refused, 0.95 is taken.
        tap(OnlineIds.fourthToolIcon)
        tap(OnlineIds.actionEmissivityLayout)
        assertFalse(enter("1.5"))
        assertTrue(enter("0.95"))
        // The emissivity's result is awaited on reflectLive, and the distance's on emissivityLive.
        app.until("the camera takes the emissivity") { model.reflectLive.value?.status == ResultStatus.SUCCESS }
        tap(OnlineIds.fourthToolIcon)
        tap(OnlineIds.actionDistanceLayout)
        assertTrue(enter("12"))
        app.until("the camera takes the distance") { model.emissivityLive.value?.status == ResultStatus.SUCCESS }
        tap(OnlineIds.fourthToolIcon)
        tap(OnlineIds.actionTemperatureUnitLayout)
        tap(OnlineIds.actionFahrenheitLayout)
        app.until("the camera takes the unit") { model.unitLive.value?.status == ResultStatus.SUCCESS }
        // The imaging tool: fusion.
        tap(OnlineIds.thirdToolIcon)
        tap(OnlineIds.actionFuseLayout)
        // Any value, not a status, marks the imaging mode as sent.
        app.until("the camera takes the imaging mode") { model.refreshLive.value != null }

        // One re-read covers all four settings, so each assert below checks what the camera
        // returned.
        val camera = readAgain(live, model)
        assertEquals(0.95f, camera.emissivity)
        assertEquals(12f, camera.distance)
        assertEquals(ThermometryUnitType.ThermometryUnitTypeFahrenheit, camera.thermometryUnit)
        assertEquals(ConfigRegion.MODE_FUSE, camera.thermalMode)
        assertTrue(view.findViewById<View>(OnlineIds.actionFahrenheitBtn)!!.isSelected)
        assertTrue(view.findViewById<View>(OnlineIds.actionFuseBtn)!!.isSelected)
        // With fusion selected, the thermal mode's button must not be selected.
        assertFalse(view.findViewById<View>(OnlineIds.actionThermalBtn)!!.isSelected)
    }

    @Test
    fun aPaletteOfTheCameraAndTheBoxRuleAreSentAndReadBack() {
        cameraWithCapabilities()
        val live = app.logIn()
        val model = connected(live)
        val view = live.requireView()
        // The camera offers three palettes and has the first: the palette (display) tool sets the next.
        view.findViewById<View>(OnlineIds.displayIcon)!!.performClick()
        // The capabilities list WhiteHot, BlackHot, Rainbow; one step from the first lands on
        // BlackHot, which the model reads back as PaletteColor.HotBlack.
        app.until("the camera reads back the palette") { model.thermometryConfigLive.value?.data?.pseudoColor == PaletteColor.HotBlack }
        // The rule tool: the box rule adds a box to the camera's rules.
        view.findViewById<View>(OnlineIds.fifthToolIcon)!!.performClick()
        view.findViewById<View>(OnlineIds.actionBoxTemperatureLayout)!!.performClick()
        app.until("the camera takes the box") { model.presetLive.value != null }
        val camera = readAgain(live, model)
        assertEquals(PaletteColor.HotBlack, camera.pseudoColor)
        // single() also requires exactly one preset on the camera after the box is added.
        assertEquals(ThermometryPresetType.ThermometryPresetInfoTypeFrame, camera.presetInfoArray.single().presetType)
    }

    @Test
    fun captureIsSavedIntoTheAlbum() {
        device()
        val live = app.logIn()
        val model = connected(live)
        live.requireView().findViewById<View>(OnlineIds.firstToolIcon)!!.performClick()
        app.until("the capture is saved") { model.snapshotPathLive.value != null }
        val touches = live.requireView().findViewById<InteruptTouchEventRL>(OnlineIds.touchLayout)!!
        // Order matters: isCapture must be seen true and then false, the overlay shown and then
        // gone.
        app.until("the capture shows, holding touches") { touches.isCapture }
        app.until("the live view takes touches again") { !touches.isCapture }
        val thumbnail = File(model.snapshotPathLive.value!!.peekContent().data!!)
        assertTrue(thumbnail.isFile)
        val album = ScopedStorageManager.getInstance().getTodayCaptureDir()
        // Exactly one file in today's capture folder; folders in it are skipped.
        val saved = album.listFiles()!!.single { it.isFile }
        // Same name with the extension aside, so the thumbnail and the saved capture may differ
        // only in type.
        assertEquals(thumbnail.nameWithoutExtension, saved.nameWithoutExtension)
        // 160 × 120 × 2 = 38,400 bytes; the saved file must be larger.
        assertTrue(saved.readBytes().size > 160 * 120 * 2)
    }
}
