package hik.business.yyrj.offlinethermal.presentation.online

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.SearchBaseBinding
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.login.GuideFragment
import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginFragment
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import com.hikvision.thermal.presentation.widget.InputPasswordDialog
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * After a login from the LAN search, the app opens the network camera's live view (the login's deep link
 * TvisionOnline://onlineFragment, played by OnlineReFragment) for the camera that logged in, with its alarm store open.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineLiveViewTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var activity: MainActivity

    private fun device(): File =
        folder.newFile("device.properties").apply {
            writeText(
                """
                ip=127.0.0.1
                port=8000
                mac=0a-00-27-00-00-01
                serial=DS-2TD1217-2VTEST0123456789
                model=DS-2TD1217
                deviceType=0x00a40401
                user=admin
                password=Thermal123
                activated=true
                version=5.5.2
                build=230101
                startChannel=1
                channels=1
                ability.1.DeviceCap.HardwareCapability.AudioTalkNum=1
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.PaletteMode.Range=1,2,3
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Min=0
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Max=100
                ability.9.CAMERAPARA.ChannelList.ChannelEntry.BrightnessLevel.Default=50
                """.trimIndent()
            )
            System.setProperty("netdevice.config", path)
        }

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun noDevice() {
        System.clearProperty("netdevice.config")
    }

    private fun idle(ms: Long = 100) {
        Thread.sleep(20)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun host(): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost) as NavHostFragment

    private fun screen(): Fragment {
        ShadowLooper.idleMainLooper()
        return host().childFragmentManager.primaryNavigationFragment!!
    }

    private fun until(what: String, check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            idle()
        }
        throw AssertionError(what + ": on " + host().navController.currentDestination + ", " + host().childFragmentManager.primaryNavigationFragment)
    }

    /** Start, agree privacy, skip the guide, tap "online device", find the camera and log in with its password. */
    private fun logIn(): OnlineReFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val userGuide = screen() as UserGuideFragment
        (userGuide.childFragmentManager.findFragmentByTag("privacyContentDialog") as PrivacyContentDialog)
            .requireView().findViewById<View>(hik.common.yyrj.businesscommon.R.id.privacyAgreeButton)!!.performClick()
        userGuide.requireView().findViewById<View>(ViewIds.skipGuide)!!.performClick()
        (screen() as MainFragment).requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
        (screen() as GuideFragment).requireView().findViewById<View>(ViewIds.nextButton)!!.performClick()
        val search = screen() as SearchAndLoginFragment
        val list: RecyclerView = DataBindingUtil.getBinding<SearchBaseBinding>(search.requireView())!!.devicesList
        until("the search lists the device") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as InputPasswordDialog
        dialog.inputView!!.setText("Thermal123")
        dialog.findViewById<View>(ViewIds.rightButton)!!.performClick()
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (host().navController.currentDestination!!.id != R.id.onlineFragment) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("logged in, on to live view")
            if (looper.nextScheduledTaskTime.toMillis() <= android.os.SystemClock.uptimeMillis()) looper.runOneTask() else Thread.sleep(10)
        }
        return screen() as OnlineReFragment
    }

    @Test
    fun loginOpensTheLiveViewOfTheCamera() {
        device()
        val live = logIn()
        assertTrue(live.isResumed)
        assertTrue(live.requireView().isShown)
        // The live view is of the camera that logged in, and its alarm store (RealmManager's realm) is open.
        assertEquals("DS-2TD1217-2VTEST0123456789", OnlineReFragment.getOnlineViewModel(live).deviceInfoEntry.serialNo)
        assertTrue(File(activity.filesDir, "HikThermal.realm").isFile)
    }
}
