/*
 * Runs the app through AppRun with a camera described by a properties file, opens the camera
 * settings activity from the live view, and checks naming, logout, face thermometry and firmware
 * update. A single UpdateServerStandIn for the whole class serves package files and JSON from the
 * temporary packages folder, and the update URL system properties point the app at it. serverLists
 * writes what the server lists for one firmware code. Each test starts with
 * settingsFromTheLiveView, which also replaces the JVM proxy selector; noDevice undoes that and
 * the camera setting after the test. The app moves forward only through app.idle, which waitUntil
 * calls in a loop that gives up with an AssertionError after 20 s of wall time.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.netsdk.StandInDevice
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.ShadowLiveSurfaceView
import com.hikvision.thermal.presentation.MainActivity
import com.liulishuo.filedownloader.services.FileDownloadService
import hik.business.yyrj.hikthermaldeviceconfig.HikThermalDeviceConfigActivity
import hik.business.yyrj.hikthermaldeviceconfig.R
import hik.business.yyrj.hikthermaldeviceconfig.ViewIdCatalog
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBaseBinding
import hik.business.yyrj.hikthermaldeviceconfig.binding.FaceThermometrySettingBaseBinding
import hik.business.yyrj.hikthermaldeviceconfig.thermaldownload.DownloadService
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateStatus
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.deviceupdate.data.UpdateServerStandIn
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.getXmlErrorString
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.nio.file.Files

/**
 * The network camera's settings, from home -> login -> live view -> settings icon (HikThermalDeviceConfigActivity with
 * HikThermalDeviceSettingFragment): the camera as it logged in, its name kept, log out; the face thermometry page
 * opened from its row; the firmware update that the update server (the stand-in, one for the class) lists for the
 * camera's firmware code: marker, download, upgrade with progress, and the next start's update check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLiveSurfaceView::class]) // the live view plays on its window's surface
class HikThermalDeviceSettingTest {

    /**
     * Holds the camera properties file each test writes.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()

    companion object {
        // Created once for the class, so packages listed by one test stay on disk for later ones;
        // serverLists overwrites files by name.
        private val packages: File = Files.createTempDirectory("packages").toFile()
        private lateinit var server: UpdateServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = UpdateServerStandIn(packages)
            server.start()
            // Both regional update addresses lead to the same local server, so whichever region
            // the app picks reaches it.
            System.setProperty("deviceupdate.url.china", server.baseUrl())
            System.setProperty("deviceupdate.url.international", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Captured when the test instance is created, before any test swaps the selector, so noDevice
     * can restore it.
     */
    private val proxySelector = ProxySelector.getDefault()

    @After
    fun noDevice() {
        ProxySelector.setDefault(proxySelector)
        // Clears the setting StandInDevice reads for its camera, so a later test starts without
        // that camera.
        System.clearProperty(StandInDevice.SETTING)
        // Also drops the HTTP proxy properties, so later tests connect directly.
        listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach { System.clearProperty(it) }
    }

    /** The update server lists a package of [version] for the firmware [code]: the file [name] of [bytes]. */
    private fun serverLists(code: String, version: String, bytes: ByteArray, name: String = "$code.dav"): String {
        // The package URL is the server's files path plus the name, and the JSON below points at
        // it.
        val url = "${server.baseUrl()}/files/$name"
        File(packages, name).writeBytes(bytes)
        // The code's JSON carries the version, a packageSize equal to the number of bytes written,
        // and the URL. For example, serverLists("CODE-UP", "V5.5.3", ByteArray(0)) writes an empty
        // CODE-UP.dav and packageSize 0.
        File(packages, "$code.json").writeText(
            """{"meta":{"code":200,"message":"ok","moreInfo":{}},"packageInfo":{"desc":"fix","devType":"DS-2TD",""" +
                """"firmwareCode":"$code","gmtCreate":1,"gray":false,"isGray":false,"language":"en","md5":"9e107d9d",""" +
                """"packageSize":${bytes.size},"packageUrl":"$url","platform":"p","title":"t","type":1,"version":"$version"}}"""
        )
        // Returned so that a test can compare it with the serverUrl the app stores.
        return url
    }

    /** The bound services, kept alive as the system keeps a bound service (the download binder holds its service weakly). */
    private val services = mutableListOf<android.app.Service>()

    /** Robolectric binds no service by itself: the app's download service and FileDownloader's are bound as on a device. */
    private fun downloadServicesBind() {
        val application = RuntimeEnvironment.getApplication()
        // Registers total, free and available block counts for the root path, so a free-space
        // check on it finds room for the download.
        ShadowStatFs.registerStats("/", 1024 * 1024, 512 * 1024, 512 * 1024)
        listOf(FileDownloadService.SeparateProcessService::class.java, DownloadService::class.java).forEach {
            val intent = Intent(application, it)
            // Each service is created and kept in services before onBind is called; the binder it
            // returns is what bindService hands to the app.
            val binder = Robolectric.buildService(it, intent).create().get().also { service -> services.add(service) }.onBind(intent)
            // Without this mapping, Robolectric's bindService connects nothing for the intent.
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        }
    }

    /**
     * The camera of AppRun with firmware [code] V5.5.2 and [face] (its face thermometry rule). Then start, log in from the LAN search, tap the live view's settings icon.
     */
    private fun settingsFromTheLiveView(code: String, face: String = ""): HikThermalDeviceConfigActivity {
        // The extra properties add one firmware code entry at version V5.5.2 and an upgrade speed
        // of 40000 bytes per second; face, when given, adds its lines after a newline.
        AppRun.camera(
            folder.newFile("camera.properties"), more = """
            isapi.firmwareCode.FirmwareCodeList.FirmwareCode.index=1
            isapi.firmwareCode.FirmwareCodeList.FirmwareCode.code=$code
            isapi.firmwareCode.FirmwareCodeList.FirmwareCode.version=V5.5.2
            upgradeBytesPerSecond=40000
            """.trimIndent() + "\n" + face
        )
        // The JVM's proxy setting sends every address to the camera; the update server (localhost) is reached directly.
        val camera = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = if (uri.host == "localhost") listOf(Proxy.NO_PROXY) else camera.select(uri)
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = camera.connectFailed(uri, address, e)
        })
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Login ends on the live view, which must be showing before settingsIcon taps its header.
        app.logIn()
        return settingsIcon()
    }

    /** Taps the live view's settings icon: the settings activity opens. */
    private fun settingsIcon(): HikThermalDeviceConfigActivity {
        app.screen().requireView()
            .findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.headerActionIcon)!!.performClick()
        // The click only records the start intent; the activity is then built from that intent, so
        // the extras it carries reach the settings activity.
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(HikThermalDeviceConfigActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(HikThermalDeviceConfigActivity::class.java, started).setup().get()
    }

    /** The page the settings activity shows. */
    private fun page(settings: HikThermalDeviceConfigActivity): Fragment {
        // Runs pending work first, so the nav host's primary fragment is the current page.
        app.idle()
        val host = settings.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun settingsOf(settings: HikThermalDeviceConfigActivity): DeviceSettingBaseBinding =
        DataBindingUtil.getBinding(page(settings).requireView())!!

    /** Runs the app (its clock too) until [check] holds, for at most 20 s. */
    private fun waitUntil(what: String, check: () -> Boolean) {
        // The deadline is wall time, while app.idle moves the app's own clock, so the two run
        // apart.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError(what)
            // Each round advances the app by 50 ms before the check runs again.
            app.idle(50)
        }
    }

    @Test
    fun theSettingsShowTheCameraKeepItsNameAndLogOutGoesHome() {
        // The server has no JSON for this code, so the update check finds nothing.
        val settings = settingsFromTheLiveView("CODE-UNLISTED")
        val binding = settingsOf(settings)
        // The model and serial come from the camera properties AppRun writes.
        assertEquals("DS-2TD1217", binding.idItemText.text.toString())
        assertEquals("123456789", binding.itemFrameFirstText.text.toString())
        assertEquals(AppState.deviceInfoEntry.deviceName, binding.idNameEditItem.text.toString())
        binding.idNameEditItem.setText("Lab camera")
        // The rename is committed on the keyboard's done action.
        binding.idNameEditItem.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val serial = AppState.deviceInfoEntry.serialNo
        // single fails if the stored list holds no entry, or more than one, for the serial.
        assertEquals("Lab camera", SadpDeviceStore.getInstance().getDeviceInfoList().single { it.serialNo == serial }.deviceName)

        // The camera's firmware code is kept; the server lists nothing for it (its answer or the code's 1 s wait):
        // no marker, and the update row says there is no new version.
        waitUntil("the firmware code is kept") { SadpDeviceStore.getInstance().getDeviceUpdateInfos().any { it.firmcode == "CODE-UNLISTED" } }
        // 1200 ms covers the 1 s wait named above, so the marker has had its chance to appear.
        app.idle(1200)
        assertEquals(View.GONE, binding.itemSecondImage.visibility)
        binding.itemFrameSecond.performClick()
        app.idle()
        // With nothing listed, tapping the update row reports that there is no new version in a
        // toast.
        assertEquals(settings.getString(R.string.NoNewVersion), ShadowToast.getTextOfLatestToast())

        // Log out: the device is forgotten, the settings close with RESULT_OK, and the live view goes home.
        val session = AppState.deviceInfoEntry.hanlder
        binding.idItemTitle.performClick()
        // The bottom dialog's positive button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById<View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!.performClick()
        app.until("the settings close") { settings.isFinishing }
        assertFalse(StandInDevice.get()!!.hasSession(session))
        assertTrue(SadpDeviceStore.getInstance().sadpDevices.none { it.serialNo == serial })
        // Robolectric does not deliver activity results by itself, so this hands the settings'
        // result code to the live view's activity.
        shadowOf(app.activity).receiveResult(settings.intent, shadowOf(settings).resultCode, null)
        app.navigatesTo("home after the log out", com.hikvision.thermal.R.id.mainFragment)
    }

    /** Taps the face thermometry row: the page its switches are on. */
    private fun openFacePage(settings: HikThermalDeviceConfigActivity): FaceThermometrySettingBaseBinding {
        // itemFrameThird is the face thermometry row.
        settingsOf(settings).itemFrameThird.performClick()
        val face = page(settings)
        assertTrue(face is FaceThermometrySettingFragment)
        return DataBindingUtil.getBinding(face.requireView())!!
    }

    @Test
    fun aFaceThermometrySwitchIsSentToTheCameraAndReadBack() {
        val settings = settingsFromTheLiveView(
            "CODE-FACE", "faceThermometry.faceThermometryEnabled=true\nfaceThermometry.faceSnapUploadEnabled=false"
        )
        var face = openFacePage(settings)
        // The camera's rule has the enabled flag true and the upload flag false, and the page must
        // show the fourth switch checked and the second unchecked.
        app.until("the rule is read from the camera") { face.fourthSwitch.isChecked }
        assertFalse(face.secondSwitch.isChecked)
        // The switch is pressed before the click, as a touch would leave it.
        face.secondSwitch.isPressed = true
        face.secondSwitch.performClick()
        // Gives the send to the camera 500 ms of app time before the page is left.
        app.idle(500)
        // back to the settings, and the page again: the camera's rule is read anew
        face.root.findViewById<View>(ViewIdCatalog.BACK_BUTTON)!!.performClick()
        assertTrue(page(settings) is HikThermalDeviceSettingFragment)
        // The reopened page reads the rule again, so a checked second switch shows the camera kept
        // the change.
        face = openFacePage(settings)
        app.until("the new rule is read back") { face.secondSwitch.isChecked }
        assertTrue(face.fourthSwitch.isChecked)
    }

    @Test
    fun aCameraWithoutFaceThermometryRefusesItsPage() {
        // No face lines are given, so the camera has no face thermometry rule to return.
        val settings = settingsFromTheLiveView("CODE-FACE")
        val face = openFacePage(settings)
        app.until("the camera's refusal is shown") { ShadowToast.getLatestToast() != null }
        // the device's "not supported" status (4), in the code's words for it
        assertEquals(settings.getXmlErrorString(4), ShadowToast.getTextOfLatestToast())
        // The refused page leaves the fourth switch unchecked.
        assertFalse(face.fourthSwitch.isChecked)
    }

    /** Taps the update row and notes the upgrade dialog's texts until [done]. */
    private fun upgrade(settings: HikThermalDeviceConfigActivity, done: () -> Boolean): List<String> {
        settingsOf(settings).itemFrameSecond.performClick()
        val screen = page(settings)
        val texts = mutableListOf<String>()
        // Each round reads the message of the dialog tagged upgrade, if it is shown, and keeps it
        // only when it differs from the last one kept, so texts holds the sequence of changes.
        waitUntil("the upgrade ends") {
            screen.childFragmentManager.findFragmentByTag("upgrade")?.view
                ?.findViewById<TextView>(com.dalsabex.viewercommon.R.id.tv_message)?.text?.toString()
                ?.takeIf { it != texts.lastOrNull() }?.let { texts.add(it) }
            // done() is the loop's end condition and is checked after the message is read.
            done()
        }
        return texts
    }

    /** The settings' update marker once the server has answered. */
    private fun marked(settings: HikThermalDeviceConfigActivity): DeviceSettingBaseBinding {
        val binding = settingsOf(settings)
        // The marker appears only after the server has answered, so the test waits for it rather
        // than reading it at once.
        waitUntil("the server's package is marked") { binding.itemSecondImage.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.itemRelativeLayoutText.visibility)
        return binding
    }

    /**
     * The server lists V5.5.3 for the camera's code (V5.5.2): the marker shows. That package is empty: the upgrade fails
     * with the code's message. Settings again, the server lists V5.5.4: the upgrade runs to its end with progress. The
     * next start's check asks the server for the camera's code, kept since the login, and stores what it lists.
     */
    @Test
    fun theListedFirmwareIsDownloadedAndUpgradesTheCameraAndTheNextStartAsksForItsCode() {
        // The package is empty; V5.5.3 is newer than the camera's V5.5.2, so the marker shows, but
        // the camera is given nothing it can install.
        serverLists("CODE-UP", "V5.5.3", ByteArray(0))
        var settings = settingsFromTheLiveView("CODE-UP")
        var binding = marked(settings)
        // Bound after the marker shows and before the upgrade, which downloads through these
        // services.
        downloadServicesBind()
        // The expected failure text is the code's own NetSDK string for NETSDK_UPGRADE_FAIL,
        // resolved through a fragment.
        val message = page(settings).getNetSdkErrorString(UpdateStatus.NETSDK_UPGRADE_FAIL.value)
        upgrade(settings) { ShadowToast.getTextOfLatestToast() == message }
        assertEquals(message, binding.itemFrameSecondText.text.toString())
        // lastPackage stays null because the failed upgrade left no package with the camera.
        assertNull(StandInDevice.get()!!.lastPackage())

        // Each of the 60000 bytes is the low 8 bits of its index, so a truncated or reordered
        // transfer fails the array comparison.
        val pack = ByteArray(60_000) { it.toByte() }
        // A different file name gives this listing a different URL from the first one, so the
        // later serverUrl check can tell them apart.
        val url = serverLists("CODE-UP", "V5.5.4", pack, "CODE-UP-554.dav")
        // The settings activity closes and is opened again from the live view still beneath it, so
        // the new listing is fetched.
        settings.finish()
        settings = settingsIcon()
        binding = marked(settings)
        // At the camera's 40000 bytes per second, 60000 bytes take about 1.5 s, long enough for
        // intermediate progress messages to show.
        val texts = upgrade(settings) { StandInDevice.get()!!.lastPackage() != null }
        assertArrayEquals(pack, File(StandInDevice.get()!!.lastPackage()!!).readBytes())
        val upgrading = settings.getString(R.string.FirmwareUpgrading)
        // The pattern accepts 1% to 99% after the upgrading text, so at least one message between
        // the start and the end must have been seen; texts is printed on failure.
        assertTrue("$texts", texts.any { it.matches(Regex("$upgrading ([1-9]|[1-9][0-9])%")) })
        waitUntil("the marker goes once the camera is upgraded") { binding.itemSecondImage.visibility == View.GONE }

        // The next start: once mobile data is up, the update check asks the server for the camera's code.
        settings.finish()
        // The main activity is torn down and rebuilt, and AppRun's controller and activity are
        // replaced so its later helpers act on the new one.
        app.controller.pause().stop().destroy()
        app.controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        app.activity = app.controller.get()
        // The update check runs once mobile data is up, so the test brings it up here.
        app.mobileDataUp()
        waitUntil("the check stores the server's package") {
            // single also requires exactly one stored entry for the code, and its serverUrl must
            // equal the V5.5.4 URL.
            SadpDeviceStore.getInstance().getDeviceUpdateInfos().single { it.firmcode == "CODE-UP" }.serverUrl == url
        }
        // The md5 can only have come from the server's JSON, which shows the stored entry was
        // filled from it.
        assertEquals("9e107d9d", SadpDeviceStore.getInstance().getDeviceUpdateInfos().single().md5)
    }
}
