/*
 * Runs the app from home to the LAN search and its login paths under Robolectric. The camera is
 * described by a properties file that AppRun.camera writes into a per-test temporary folder and
 * names in netdevice.config. Each test builds its device first, then uses AppRun to start, pass
 * privacy and the guide, and reach SearchAndLoginFragment. Helpers find the first listed row,
 * fetch the latest password dialog and enter a password. Replies from background work are waited
 * for with AppRun.until and idle, and logins end in navigatesTo, which stops the looper once the
 * live view is the destination.
 */
package com.hikvision.thermal.presentation.searchandlogin

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.LoginBaseBinding
import com.hikvision.thermal.databinding.SearchBaseBinding
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.login.GuideFragment
import com.hikvision.thermal.presentation.login.ManualLoginFragment
import com.hikvision.thermal.presentation.login.active.ActiveFragment
import com.hikvision.thermal.presentation.widget.InputPasswordDialog
import hik.common.yyrj.businesscommon.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * From home's "online device" card: the LAN search lists the one camera the stand-ins play (given by the
 * setting netdevice.config), the password dialog refuses a short and a wrong password and logs in with the
 * right one and opens the live view; manual login by IP; activation of an inactive camera refuses two entries
 * that differ and a password holding "admin" with their messages, then activates and logs in with the new one.
 */
@RunWith(RobolectricTestRunner::class)
class SearchAndLoginTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * There is one AppRun per test instance. activity is read through it each time, since the run
     * sets it only when home() starts the app.
     */
    private val app = AppRun()
    private val activity get() = app.activity

    /**
     * This also points the JVM's HTTP proxy at a free local port. Every call reuses the name
     * device.properties, and TemporaryFolder.newFile refuses an existing name, so a test can build
     * only one device.
     */
    private fun device(activated: Boolean, password: String): File =
        AppRun.camera(folder.newFile("device.properties"), activated, password)

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun noDevice() {
        // Cleared so that a later test which builds no device does not find this one's config.
        System.clearProperty("netdevice.config")
    }


    /** Start, agree privacy, pass the guide, tap "online device", read the connection guide, reach the search. */
    private fun openSearch(): SearchAndLoginFragment {
        // Granted before home starts, so the permission is already held when the search screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        val home = app.home()
        home.requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
        val guide = app.screen() as GuideFragment
        guide.requireView().findViewById<View>(ViewIds.nextButton)!!.performClick()
        return app.screen() as SearchAndLoginFragment
    }

    private fun foundRow(search: SearchAndLoginFragment): View {
        val list: RecyclerView = DataBindingUtil.getBinding<SearchBaseBinding>(search.requireView())!!.devicesList
        // until polls up to 200 times. Each round sleeps 20 ms and advances the main looper 100
        // ms, so the row has about 20 s of looper time to appear before an AssertionError.
        app.until("the search lists the device") { list.childCount > 0 }
        return list.getChildAt(0)
    }

    /**
     * The cast throws if the newest dialog is of another kind, so each call also checks that the
     * password dialog is the one showing.
     */
    private fun passwordDialog(): InputPasswordDialog = ShadowDialog.getLatestDialog() as InputPasswordDialog

    private fun enter(dialog: InputPasswordDialog, password: String, settle: Boolean = true) {
        dialog.inputView!!.setText(password)
        dialog.findViewById<View>(ViewIds.rightButton)!!.performClick()
        // settle is false where navigatesTo follows. It runs due tasks one at a time and must be
        // the one to stop at the destination.
        if (settle) app.idle()
    }

    @Test
    fun searchListsTheCameraAndTheRightPasswordOpensLiveView() {
        device(activated = true, password = "Thermal123")
        val row = foundRow(openSearch())
        // The row shows the last nine characters of the configured serial, which ends in
        // 0123456789, so takeLast(9) gives 123456789.
        assertEquals("0123456789".takeLast(9), row.findViewById<TextView>(R.id.deviceName)!!.text.toString())
        assertEquals("DS-2TD1217", row.findViewById<TextView>(R.id.deviceType)!!.text.toString())
        assertEquals(activity.getString(R.string.NotLoggedIn), row.findViewById<TextView>(R.id.status)!!.text.toString())

        row.performClick()
        app.idle()
        val dialog = passwordDialog()
        assertTrue(dialog.isShowing)

        // Empty and short passwords: the dialog stays open, nothing logs in.
        enter(dialog, "")
        enter(dialog, "Therm")
        assertTrue(dialog.isShowing)
        assertEquals(R.id.searchDeviceFragment, app.destination())

        // A wrong password: the code's own message, and the dialog asks again.
        enter(dialog, "Thermal999")
        // Polled, because the toast may not be there right after one idle.
        app.until("wrong password refused") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.PasswordErrorPleaseReenterDevicePassword), ShadowToast.getTextOfLatestToast())
        // Fetched again rather than reusing dialog, so the check holds whether the same or a new
        // password dialog is showing.
        assertTrue(passwordDialog().isShowing)
        assertEquals(R.id.searchDeviceFragment, app.destination())

        enter(passwordDialog(), "Thermal123", settle = false)
        app.navigatesTo("logged in, on to live view", R.id.onlineReFragment)
    }

    @Test
    fun guideKeepsTheInfoChoice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        val home = app.home()
        home.requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
        val guide = app.screen() as GuideFragment
        // The expected state is the opposite of the current one, so the test works whichever way
        // the toggle starts.
        val chosen = !guide.requireView().findViewById<View>(ViewIds.infoToggle)!!.isSelected
        guide.requireView().findViewById<View>(ViewIds.infoToggle)!!.performClick()
        guide.requireView().findViewById<View>(ViewIds.backButton)!!.performClick()
        app.idle()
        (app.screen() as MainFragment).requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
        assertEquals(chosen, (app.screen() as GuideFragment).requireView().findViewById<View>(ViewIds.infoToggle)!!.isSelected)
    }

    @Test
    fun deviceNotFoundHelpOpensAndSearchesAgain() {
        device(activated = true, password = "Thermal123")
        val search = openSearch()
        foundRow(search)
        DataBindingUtil.getBinding<SearchBaseBinding>(search.requireView())!!.deviceNotFoundText.performClick()
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        // back leaves it open: only its two buttons close it
        help.onBackPressed()
        app.idle(600)
        assertTrue(help.isShowing)
        // researchDialogBtn closes the dialog, and foundRow then waits for the list to show the
        // device again.
        help.findViewById<View>(R.id.researchDialogBtn)!!.performClick()
        assertTrue(!help.isShowing)
        foundRow(search)
    }

    @Test
    fun manualLoginByIpOpensLiveView() {
        device(activated = true, password = "Thermal123")
        val search = openSearch()
        search.requireView().findViewById<View>(R.id.manualLoginCard)!!.performClick()
        // 600 ms lets the navigation to the manual login screen settle before the cast.
        app.idle(600)
        val manual = app.screen() as ManualLoginFragment
        val view = manual.requireView()
        view.findViewById<EditText>(ViewIds.ipAddress)!!.setText("127.0.0.1")
        view.findViewById<EditText>(ViewIds.passwordET)!!.setText("Therm")
        // With the IP filled in, a five-character password keeps login disabled, and the
        // ten-character one enables it.
        assertTrue(!view.findViewById<View>(ViewIds.loginButton)!!.isEnabled)
        view.findViewById<EditText>(ViewIds.passwordET)!!.setText("Thermal123")
        assertTrue(view.findViewById<View>(ViewIds.loginButton)!!.isEnabled)
        view.findViewById<View>(ViewIds.loginButton)!!.performClick()
        app.navigatesTo("logged in by IP, on to live view", R.id.onlineReFragment)
    }

    @Test
    fun inactiveCameraIsActivatedThenLogsInWithTheNewPassword() {
        // An inactive camera with an empty password. Its row reports it as inactive, and tapping
        // it opens a dialog whose positive button leads to ActiveFragment.
        device(activated = false, password = "")
        val row = foundRow(openSearch())
        assertEquals(activity.getString(R.string.Inactive), row.findViewById<TextView>(R.id.status)!!.text.toString())
        row.performClick()
        app.idle()
        val activate: Dialog = ShadowDialog.getLatestDialog()
        activate.findViewById<View>(R.id.bottom_dialog_positive)!!.performClick()
        app.idle()
        val active = app.screen() as ActiveFragment
        val binding = DataBindingUtil.getBinding<LoginBaseBinding>(active.requireView())!!
        // The button must be enabled for both entries, so each refusal below comes from the click,
        // not from a disabled button.
        fun confirm(password: String, again: String) {
            active.requireView().findViewById<EditText>(ViewIds.passwordET)!!.setText(password)
            active.requireView().findViewById<EditText>(ViewIds.confirmPasswordET)!!.setText(again)
            app.idle()
            assertTrue(binding.confirmButton.isEnabled)
            binding.confirmButton.performClick()
            app.idle()
        }
        // The refusals use a toast with its own view. Its text is read from
        // countdownMessageViewId, and a toast without a view fails on !!.
        fun refusal() = ShadowToast.getLatestToast().view!!
            .findViewById<TextView>(hik.common.ui.uicommon.ViewIds.countdownMessageViewId)!!.text.toString()
        // Two entries that differ, and a password holding "admin": refused with the code's messages.
        confirm("NewPass2024", "NewPass2025")
        assertEquals(activity.getString(R.string.TwoPasswordInputDifferentReenter), refusal())
        confirm("admin2024X", "admin2024X")
        assertEquals(activity.getString(R.string.TheRiskOfPassword), refusal())
        // Both refusals leave the app on the activation screen.
        assertEquals(R.id.activeFragment, app.destination())
        confirm("NewPass2024", "NewPass2024")
        app.navigatesTo("activated, logged in, on to live view", R.id.onlineReFragment)
        // The entry that AppState keeps for the logged-in device holds the new password.
        assertEquals("NewPass2024", AppState.deviceInfoEntry.psw)
    }
}
