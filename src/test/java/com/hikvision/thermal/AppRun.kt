package com.hikvision.thermal

import android.Manifest
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.databinding.SearchBaseBinding
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.login.GuideFragment
import com.hikvision.thermal.presentation.widget.InputPasswordDialog
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import hik.business.yyrj.offlinethermal.presentation.online.OnlineReFragment
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import hik.pm.service.albumlib.databinding.AbstractAlbumHorizontalFragmentBinding
import hik.pm.service.albumlib.databinding.AbstractThermalPlayerBinding
import hik.service.yyrj.thermalalbum.presentation.AlbumAdapter
import hik.service.yyrj.thermalalbum.presentation.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** The app as the job tests run it: started as a user starts it, and the screen the navigation host shows. */
class AppRun {
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity

    fun host(): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost) as NavHostFragment

    fun screen(): Fragment {
        ShadowLooper.idleMainLooper()
        return host().childFragmentManager.primaryNavigationFragment!!
    }

    fun destination(): Int = host().navController.currentDestination!!.id

    /** Start, agree privacy, skip the guide: home. */
    fun home(): MainFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        val userGuide = screen() as UserGuideFragment
        (userGuide.childFragmentManager.findFragmentByTag("privacyContentDialog") as PrivacyContentDialog)
            .requireView().findViewById<View>(hik.common.yyrj.businesscommon.R.id.privacyAgreeButton)!!.performClick()
        userGuide.requireView().findViewById<View>(ViewIds.skipGuide)!!.performClick()
        return screen() as MainFragment
    }

    /** From home: online device, the guide's next, the search lists the camera, its password: the camera's live view. */
    fun logIn(): OnlineReFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        home().requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
        (screen() as GuideFragment).requireView().findViewById<View>(ViewIds.nextButton)!!.performClick()
        searchLogIn()
        navigatesTo("logged in, on to live view", R.id.onlineReFragment)
        return screen() as OnlineReFragment
    }

    /** On the search: it lists the camera, its row, its password. */
    fun searchLogIn() {
        val list = DataBindingUtil.getBinding<SearchBaseBinding>(screen().requireView())!!.devicesList
        until("the search lists the device") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as InputPasswordDialog
        dialog.inputView!!.setText("Thermal123")
        dialog.findViewById<View>(ViewIds.rightButton)!!.performClick()
    }

    /** The phone's mobile network comes up, validated, as the system tells the app's newest cellular callback. */
    fun mobileDataUp() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val cellular = shadowOf(connectivity).networkCallbacks.last { it.javaClass.name.contains("Cellular") }
        val network = ShadowNetwork.newInstance(7)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        cellular.onAvailable(network)
        cellular.onCapabilitiesChanged(network, capabilities)
    }

    /** The stand-ins answer on threads of their own and the app works on its workers: give them time. */
    fun idle(ms: Long = 100) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Home, and the activity's controller for its lifecycle. */
    fun start(): ActivityController<MainActivity> {
        home()
        return controller
    }

    /** The screen turns: Android makes the activity again from its saved state. */
    fun turn() {
        controller.recreate()
        activity = controller.get()
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper until [done] holds or [seconds] pass, while the module's threads do their work. */
    fun waitFor(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    fun until(what: String, check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            idle()
        }
        throw AssertionError(what)
    }

    /** Runs the main looper's due tasks one at a time until the app is at the destination, and stops there. */
    fun navigatesTo(what: String, id: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (destination() != id) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what)
            if (looper.nextScheduledTaskTime.toMillis() <= SystemClock.uptimeMillis()) looper.runOneTask() else Thread.sleep(10)
        }
    }

    /**
     * From home or the device hub (both have the album card), the album's video opens in its page and plays (its surface is valid under ShadowLiveSurfaceView): the
     * position moves through each second to the end; played again, a pause holds the position and back stops the
     * player, which lets go of the page's surface. Returns the video's length in seconds.
     */
    fun videoPlaysInTheAlbum(): Long {
        screen().requireView().findViewById<View>(ViewIds.imageManagerCard)!!.performClick()
        val list = screen().requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv)!!
        fun video() = (list.adapter as AlbumAdapter).albumsList.firstOrNull { it.mediaType == MediaType.VIDEO }
        until("the album lists the video") { video() != null }
        video()!!.onItemClick(list)
        val pages = DataBindingUtil.getBinding<AbstractAlbumHorizontalFragmentBinding>(screen().requireView())!!.albumRecycler
        until("the video's page shows") { pages.childCount > 0 }
        val page = DataBindingUtil.getBinding<AbstractThermalPlayerBinding>(pages.getChildAt(0))!!
        val player = page.windowDisplay.filePlayController
        val surface = (page.windowDisplay.surfaceView as SurfaceView).holder as FakeSurfaceHolder

        page.previousButton.performClick()
        until("the video plays") { player.duration > 0 }
        val seconds = player.duration
        // The page's countdown, which resets it at the end, runs on the main looper: left alone meanwhile.
        val seen = sortedSetOf<Long>()
        val deadline = System.currentTimeMillis() + (seconds + 5) * 1000
        while (seen.lastOrNull() != seconds && System.currentTimeMillis() < deadline) {
            seen.add(player.currentPosition)
            Thread.sleep(20)
        }
        assertEquals((0..seconds).toList(), seen.toList())
        until("the page is reset at the end") { player.duration == -1L && surface.callbacks.isEmpty() }

        page.previousButton.performClick()
        until("the video plays again") { player.duration == seconds }
        idle()
        waitFor(5) { player.currentPosition >= 1 }
        page.nextButton.performClick()
        Thread.sleep(300)
        val paused = player.currentPosition
        Thread.sleep(1200)
        assertEquals(paused, player.currentPosition)
        assertTrue(paused < seconds && surface.callbacks.isNotEmpty())

        activity.onBackPressedDispatcher.onBackPressed()
        until("back stops the player") { surface.callbacks.isEmpty() }
        return seconds
    }

    companion object {
        /**
         * Plugs a USB thermal module (vendor 11231, [product], [serial]) in as the USB host reports it, with
         * permission to the device held, and agrees to the camera permission that the module connection asks
         * first, unless an earlier connection recorded it (the app's store keeps it for the process).
         */
        fun plugIn(activity: MainActivity, path: String, product: Int, serial: String): UsbDevice {
            val device = UsbDevice.Builder(
                path, 11231, product, 0xEF, 2, 1, "maker", "thermal module", "1.0",
                arrayOf<UsbConfiguration>(), serial, false, false, false, false, false
            ).build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = serial
            })
            shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
            activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
            ShadowLooper.idleMainLooper()
            val ask = activity.supportFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().singleOrNull()
            ask?.requireView()?.findViewById<View>(hik.common.ui.uicommon.ViewIds.leftButton)?.performClick()
            return device
        }

        /**
         * The stand-in network camera, given to it by the netdevice.config setting; [more] adds settings. Its web port is
         * a free one: the app asks the camera at http://127.0.0.1/ (port 80), which the JVM's proxy setting sends there.
         */
        fun camera(file: File, activated: Boolean = true, password: String = "Thermal123", more: String = ""): File {
            val httpPort = ServerSocket(0).use { it.localPort }
            mapOf("http.proxyHost" to "127.0.0.1", "http.proxyPort" to "$httpPort", "http.nonProxyHosts" to "")
                .forEach { (k, v) -> System.setProperty(k, v) }
            file.writeText(
                """
                ip=127.0.0.1
                port=8000
                httpPort=$httpPort
                mac=0a-00-27-00-00-01
                serial=DS-2TD1217-2VTEST0123456789
                model=DS-2TD1217
                deviceType=0x00a40401
                user=admin
                password=$password
                activated=$activated
                version=5.5.2
                build=230101
                startChannel=1
                channels=1
                ability.1.DeviceCap.HardwareCapability.AudioTalkNum=1
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.PaletteMode.Range=1,2,3
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Min=0
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Max=100
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Default=50
                """.trimIndent() + "\n" + more
            )
            System.setProperty("netdevice.config", file.path)
            return file
        }
    }
}
