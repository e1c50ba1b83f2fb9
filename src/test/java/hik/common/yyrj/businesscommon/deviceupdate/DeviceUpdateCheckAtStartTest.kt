package hik.common.yyrj.businesscommon.deviceupdate

import com.hikvision.thermal.AppRun
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.deviceupdate.data.UpdateServerStandIn
import hik.common.yyrj.businesscommon.entry.LocalDeviceUpdateInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.nio.file.Files

/**
 * The firmware update check at the app's start: once home is shown and the phone's mobile network is up, the app
 * asks the update server (the stand-in, given by the settings deviceupdate.url.*) for the packages of the firmware
 * codes it keeps, and stores what the server lists; with the server stopped the stored entries stay as they were.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DeviceUpdateCheckAtStartTest {

    private val app = AppRun()

    companion object {
        private lateinit var server: UpdateServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val dir = Files.createTempDirectory("packages").toFile()
            File(dir, "CODE1.json").writeText(
                """{"meta":{"code":200,"message":"ok","moreInfo":{}},"packageInfo":{"desc":"fix",""" +
                    """"devType":"DS-2TD","firmwareCode":"CODE1","gmtCreate":1,"gray":false,"isGray":false,""" +
                    """"language":"en","md5":"9e107d9d","packageSize":10,"packageUrl":"http://127.0.0.1/digicap.dav",""" +
                    """"platform":"p","title":"t","type":1,"version":"V5.5.3"}}"""
            )
            server = UpdateServerStandIn(dir)
            server.start()
            System.setProperty("deviceupdate.url.china", server.baseUrl())
            System.setProperty("deviceupdate.url.international", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** A device seen before left its firmware code in the store; start, agree, skip the guide, mobile data comes up. */
    private fun startWithMobileData(): LocalDeviceUpdateInfo {
        SadpDeviceStore.getInstance().save(listOf(LocalDeviceUpdateInfo(firmcode = "CODE1", serialNo = "SN1")))
        app.home()

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cellular = shadowOf(connectivity).networkCallbacks.last { it.javaClass.name.contains("Cellular") }
        val network = ShadowNetwork.newInstance(7)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        cellular.onAvailable(network)
        cellular.onCapabilitiesChanged(network, capabilities)

        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            val stored = SadpDeviceStore.getInstance().getDeviceUpdateInfos().single()
            if (stored.md5.isNotEmpty()) return stored
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return SadpDeviceStore.getInstance().getDeviceUpdateInfos().single()
    }

    @Test
    fun a_theCheckStoresThePackageTheServerLists() {
        val stored = startWithMobileData()
        assertEquals("9e107d9d", stored.md5)
        assertEquals("http://127.0.0.1/digicap.dav", stored.serverUrl)
    }

    @Test
    fun b_withTheServerStoppedTheStoredEntryStays() {
        server.stop()
        val stored = startWithMobileData()
        assertEquals(LocalDeviceUpdateInfo(firmcode = "CODE1", serialNo = "SN1"), stored)
    }
}
