/*
 * Points both update URLs at a closed local port and seeds the device-update store with one entry.
 * It then starts the app to home with mobile data up and waits for MainActivity's log line.
 * Finally it checks that the store still holds exactly that entry.
 */
package hik.common.yyrj.businesscommon.deviceupdate

import com.hikvision.thermal.AppRun
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.LocalDeviceUpdateInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.ServerSocket

/**
 * The firmware update check at the app's start when the update server cannot be reached: the entries kept stay as
 * they were. (A reachable server's answer is walked by HikThermalDeviceSettingTest, from a login to the next start.)
 */
@RunWith(RobolectricTestRunner::class)
class DeviceUpdateCheckAtStartTest {

    private val app = AppRun()

    @Test
    fun withTheServerUnreachableTheStoredEntryStays() {
        // the update server's address is a port of this machine that nothing listens on
        val url = "http://localhost:" + ServerSocket(0).use { it.localPort }
        System.setProperty("deviceupdate.url.china", url)
        // Both regions get the same address, so either server the app picks is unreachable.
        System.setProperty("deviceupdate.url.international", url)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // A camera seen before left its firmware code in the store; start, agree, skip the guide, mobile data comes up.
        val kept = LocalDeviceUpdateInfo(firmcode = "CODE1", serialNo = "SN1")
        // Saved before the app starts, so the check at start finds it.
        SadpDeviceStore.getInstance().save(listOf(kept))
        app.home()
        app.mobileDataUp()
        // the check has ended when the app has merged the server's (empty) answer into the store
        app.until("the check ends") { ShadowLog.getLogsForTag("MainActivity").any { it.msg == "updateLocalList end" } }
        assertEquals(listOf(kept), SadpDeviceStore.getInstance().getDeviceUpdateInfos())
    }
}
