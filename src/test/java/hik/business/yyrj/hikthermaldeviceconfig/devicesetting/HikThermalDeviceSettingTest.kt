package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.ViewIds
import hik.business.yyrj.hikthermaldeviceconfig.binding.FaceThermometrySettingBaseBinding
import com.hikvision.netsdk.StandInDevice
import hik.business.yyrj.hikthermaldeviceconfig.HikThermalDeviceConfigActivity
import hik.business.yyrj.hikthermaldeviceconfig.R
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBaseBinding
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateModel
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateRepositoryImpl
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateStatus
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.getXmlErrorString
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.hikvision.thermal.ShadowLiveSurfaceView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Executor

/**
 * The network camera's settings (HikThermalDeviceConfigActivity with HikThermalDeviceSettingFragment) after a
 * login to the camera the stand-in SDK plays (setting netdevice.config): type and serial from the device, a new
 * name kept, log out forgets the device; and a firmware upgrade from a package file through UpdateRepositoryImpl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLiveSurfaceView::class]) // the live view plays on its window's surface
class HikThermalDeviceSettingTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun device() {
        val file = folder.newFile("device.properties")
        file.writeText(
            """
            ip=127.0.0.1
            port=8000
            serial=DS-2TD1217-2VTEST0123456789
            model=DS-2TD1217
            user=admin
            password=Abc12345
            version=5.5.2
            build=230101
            upgradeBytesPerSecond=40000
            """.trimIndent()
        )
        System.setProperty(StandInDevice.SETTING, file.path)
    }

    @After
    fun noDevice() {
        System.clearProperty(StandInDevice.SETTING)
        listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach { System.clearProperty(it) }
    }

    private fun <T> await(live: LiveData<Event<DataResource<T>>>, done: (DataResource<T>) -> Boolean): List<DataResource<T>> {
        val seen = mutableListOf<DataResource<T>>()
        live.observeForever { seen.add(it.peekContent()) }
        val end = System.currentTimeMillis() + 20_000
        while ((seen.isEmpty() || !done(seen.last())) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return seen
    }

    private fun login(): LoginInfoModel {
        val result = await(
            LoginRepository(Executor { it.run() }).loginDevice(LoginInfoModel("127.0.0.1", 8000, "admin", "Abc12345"))
        ) { it.state != ResultStatus.LOADING }.last()
        assertEquals(ResultStatus.SUCCESS, result.state)
        return result.data!!
    }

    @Test
    fun settingsShowTheDeviceKeepItsNameAndLogOutForgetsIt() {
        val loginInfo = login()
        assertTrue(SadpDeviceStore.getInstance().sadpDevices.any { it.serialNo == "DS-2TD1217-2VTEST0123456789" })
        val intent = Intent(RuntimeEnvironment.getApplication(), HikThermalDeviceConfigActivity::class.java)
            .putExtra("device_name", "Gate")
            .putExtra("deviceTypeDescription", loginInfo.deviceTypeAlias)
            .putExtra("login_info", loginInfo)
            .putExtra("device_type", ThermalDeviceType.COMMERCIAL_VISION_SINGLE_DEVICE_NO as android.os.Parcelable)
        val controller = Robolectric.buildActivity(HikThermalDeviceConfigActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val binding = DataBindingUtil.getBinding<DeviceSettingBaseBinding>(fragment.requireView())!!

        // type and serial as the device gave them at login
        assertEquals("DS-2TD1217", binding.idItemText.text.toString())
        assertEquals("123456789", binding.itemFrameFirstText.text.toString())
        assertEquals("Gate", binding.idNameEditItem.text.toString())

        binding.idNameEditItem.setText("Lab camera")
        binding.idNameEditItem.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(
            "Lab camera",
            SadpDeviceStore.getInstance().getDeviceInfoList().single { it.serialNo == loginInfo.serialNo }.deviceName
        )

        binding.idItemTitle.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!
            .performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!controller.get().isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(controller.get().isFinishing)
        assertFalse(StandInDevice.get()!!.hasSession(loginInfo.hanlder))
        assertTrue(SadpDeviceStore.getInstance().sadpDevices.none { it.serialNo == loginInfo.serialNo })
    }

    @Test
    fun upgradeFromAPackageFileRunsToItsEndWithProgress() {
        val loginInfo = login()
        val pack = File(folder.root, "digicap.dav").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        val live = UpdateRepositoryImpl(Executor { Thread(it).start() }).startUpgrade(pack.path, loginInfo)
        // the repository posts the same model again and again: note its progress as it comes
        val progress = mutableListOf<Int>()
        live.observeForever { event -> event.peekContent().data?.let { progress.add(it.updateProgress) } }
        val updates = await(live) { it.state == ResultStatus.SUCCESS || it.state == ResultStatus.ERROR }
        assertTrue("progress $progress", progress.any { it in 1..99 })
        assertEquals(progress.sorted(), progress)
        val last: DataResource<UpdateModel> = updates.last()
        assertEquals(ResultStatus.SUCCESS, last.state)
        assertEquals(UpdateStatus.NETSDK_UPGRADE_SUCCESS, last.data!!.updateStatus)
        assertEquals(pack.absolutePath, StandInDevice.get()!!.lastPackage())
    }

    @Test
    fun upgradeWithAnEmptyPackageFails() {
        val loginInfo = login()
        val pack = File(folder.root, "empty.dav").apply { writeBytes(ByteArray(0)) }
        val last = await(UpdateRepositoryImpl(Executor { Thread(it).start() }).startUpgrade(pack.path, loginInfo)) {
            it.state == ResultStatus.SUCCESS || it.state == ResultStatus.ERROR
        }.last()
        assertEquals(ResultStatus.ERROR, last.state)
        assertEquals(UpdateStatus.NETSDK_UPGRADE_FAIL.value, last.error!!.errorCode)
    }

    private val app = AppRun()

    /**
     * The camera of AppRun with its web port ([face]: its face thermometry rule). Then start, log in from the LAN search,
     * and tap the live view's settings icon: the settings activity opens for the camera.
     */
    private fun settingsFromTheLiveView(face: String): HikThermalDeviceConfigActivity {
        AppRun.camera(folder.newFile("camera.properties"), more = face)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        app.logIn().requireView()
            .findViewById<android.view.View>(hik.business.yyrj.offlinethermal.ViewIds.headerActionIcon)!!.performClick()
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(HikThermalDeviceConfigActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(HikThermalDeviceConfigActivity::class.java, started).setup().get()
    }

    @Test
    fun theLiveViewsSettingsShowTheCameraAsItLoggedInAndLogOutGoesHome() {
        val settings = settingsFromTheLiveView("")
        app.idle()
        val binding = DataBindingUtil.getBinding<DeviceSettingBaseBinding>(
            settings.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        )!!
        assertEquals("DS-2TD1217", binding.idItemText.text.toString())
        assertEquals("123456789", binding.itemFrameFirstText.text.toString())
        assertEquals(AppState.deviceInfoEntry.deviceName, binding.idNameEditItem.text.toString())
        // Log out there: the settings close with RESULT_OK, and the live view goes home.
        binding.idItemTitle.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!
            .performClick()
        app.until("the settings close") { settings.isFinishing }
        shadowOf(app.activity).receiveResult(settings.intent, shadowOf(settings).resultCode, null)
        app.navigatesTo("home after the log out", com.hikvision.thermal.R.id.mainFragment)
    }

    /** Opens the face thermometry page in the settings activity; its switches once the device's rule is read. */
    private fun facePage(settings: HikThermalDeviceConfigActivity): FaceThermometrySettingBaseBinding {
        val page = FaceThermometrySettingFragment()
        settings.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commitNow()
        return DataBindingUtil.getBinding(page.requireView())!!
    }

    @Test
    fun aFaceThermometrySwitchIsSentToTheCameraAndReadBack() {
        val settings = settingsFromTheLiveView(
            "faceThermometry.faceThermometryEnabled=true\nfaceThermometry.faceSnapUploadEnabled=false"
        )
        var page = facePage(settings)
        app.until("the rule is read from the camera") { page.fourthSwitch.isChecked }
        assertFalse(page.secondSwitch.isChecked)
        page.secondSwitch.isPressed = true
        page.secondSwitch.performClick()
        app.idle(500)
        page = facePage(settings)
        app.until("the new rule is read back") { page.secondSwitch.isChecked }
        assertTrue(page.fourthSwitch.isChecked)
    }

    @Test
    fun aCameraWithoutFaceThermometryRefusesItsPage() {
        val page = facePage(settingsFromTheLiveView(""))
        app.until("the camera's refusal is shown") { ShadowToast.getLatestToast() != null }
        // the device's "not supported" status (4), in the code's words for it
        assertEquals(app.activity.getXmlErrorString(4), ShadowToast.getTextOfLatestToast())
        assertFalse(page.fourthSwitch.isChecked)
    }
}
