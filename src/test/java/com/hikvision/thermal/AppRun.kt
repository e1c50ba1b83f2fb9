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
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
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
        val list = DataBindingUtil.getBinding<SearchBaseBinding>(screen().requireView())!!.devicesList
        until("the search lists the device") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as InputPasswordDialog
        dialog.inputView!!.setText("Thermal123")
        dialog.findViewById<View>(ViewIds.rightButton)!!.performClick()
        navigatesTo("logged in, on to live view", R.id.onlineFragment)
        return screen() as OnlineReFragment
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
