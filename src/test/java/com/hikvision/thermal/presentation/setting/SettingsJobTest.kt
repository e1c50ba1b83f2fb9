/*
 * Drives the real MainActivity under Robolectric through the settings screens a user reaches from
 * home, and checks what they change. Every test begins with firstStart, which builds the activity
 * and gets past the privacy dialog and the guide. screen then reads the fragment the nav host
 * shows, after draining the main looper so that pending navigation has committed. The open helpers
 * chain clicks from that screen (openSettings, then openGeneral or openLogSettings), and each
 * casts to its target fragment, so the test fails at once if navigation lands elsewhere. restart
 * tears the activity down and builds a new one, so any state the tests see afterwards has come
 * from storage.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.ContentUris
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.GeneralFragmentBinding
import com.hikvision.thermal.databinding.InfoExportBinding
import com.hikvision.thermal.databinding.SettingBaseBinding
import com.hikvision.thermal.databinding.SystemRightsFragmentBinding
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.ui.uicommon.OptionDialog
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import hik.common.yyrj.uicommon.databinding.CardActionsBinding
import hik.common.yyrj.uicommon.databinding.DialogButtonsBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.shadows.ShadowEnvironment

/** Settings from home's card: switches kept over a restart, clear cache, permissions, privacy list, export. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric made for
     * the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A fresh empty folder for each test, deleted afterwards; the log test points external storage
     * at it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun guideVideosPlay() {
        // Every media source reports a 1000 ms duration and a preparation delay of 0, so the
        // guide's videos can be prepared without real files.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun screen(activity: MainActivity): Fragment {
        // Clicks post navigation work to the main looper. Running it first makes
        // primaryNavigationFragment the page just navigated to rather than the previous one.
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(com.hikvision.thermal.R.id.dispatchCenterNaviHost) as NavHostFragment
        // The !! fails the test when the host shows no page.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** First start: agree to the privacy text and skip the guide, as a user does. */
    private fun firstStart(): ActivityController<MainActivity> {
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        val guide = screen(run.get()) as UserGuideFragment
        // The dialog is found by the tag it is shown under in the guide's child manager, and its
        // agree button is a library id rather than one of the app's.
        val privacy = guide.childFragmentManager.findFragmentByTag("privacyContentDialog") as PrivacyContentDialog
        privacy.requireView().findViewById<View>(hik.common.yyrj.businesscommon.R.id.privacyAgreeButton)!!.performClick()
        guide.requireView().findViewById<View>(ViewIds.skipGuide)!!.performClick()
        return run
    }

    private fun restart(old: ActivityController<MainActivity>): ActivityController<MainActivity> {
        // The old activity goes through pause, stop and destroy before the new one is set up. The
        // returned controller replaces the caller's.
        old.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun openSettings(activity: MainActivity): SettingFragment {
        val home = screen(activity) as MainFragment
        home.requireView().findViewById<View>(ViewIds.toSetting)!!.performClick()
        return screen(activity) as SettingFragment
    }

    /**
     * Reads the binding attached to the fragment's root view. T is only the caller's claim, so a
     * wrong type fails where the binding is used, and a view without a binding fails at the !!.
     */
    private fun <T : ViewDataBinding> bindingOf(fragment: Fragment): T = DataBindingUtil.getBinding<T>(fragment.requireView())!!

    private fun confirmSureDialog(fm: FragmentManager) {
        ShadowLooper.idleMainLooper()
        // last() takes the most recently added ActionDialogFragment, the one the preceding click
        // opened; it throws when there is none.
        val dialog = fm.fragments.filterIsInstance<ActionDialogFragment>().last()
        bindingOf<CardActionsBinding>(dialog).primaryButton.performClick()
        // Runs the work the primary button posted before the caller asserts on the result.
        ShadowLooper.idleMainLooper()
    }

    /** Settings in log mode, reached as the code does: a 5 s press on the menu, then the notice's "to setting". */
    private fun openLogSettings(activity: MainActivity): SettingFragment {
        val settings = openSettings(activity)
        val container = bindingOf<SettingBaseBinding>(settings).linearContainer
        // The down event is stamped with the current uptime and is never followed by an up, so the
        // press is still held while the clock moves.
        val now = SystemClock.uptimeMillis()
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Advances the main looper's clock by 5100 ms, just past the 5 s hold, so the delayed
        // press callback runs and shows the notice.
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS)
        // getLatestDialog returns the notice just shown; its right button is the one that leads to
        // settings in log mode.
        ShadowDialog.getLatestDialog().findViewById<View>(hik.common.ui.uicommon.R.id.rightButton)!!.performClick()
        return screen(activity) as SettingFragment
    }

    @Test
    fun settingsFromHomeKeepTheGallerySyncSwitchOverRestartAndClearTheCache() {
        // Storage permission is granted before the activity starts, so the app sees it from the
        // first check on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var run = firstStart()

        // Gallery sync switch in General: on through its dialog.
        var general = openGeneral(run.get())
        // The click alone only opens the confirmation; the switch is expected to be checked only
        // after confirmSureDialog presses the primary button.
        bindingOf<GeneralFragmentBinding>(general).toggleSwitch.performClick()
        confirmSureDialog(general.childFragmentManager)
        assertTrue(bindingOf<GeneralFragmentBinding>(general).toggleSwitch.isChecked)

        // Clear cache empties the cache folder.
        File(app.cacheDir, "thumbs").mkdirs()
        // The file is nested in a subfolder, so the emptiness check below also shows that the
        // clear removes folders and not only top-level files.
        File(app.cacheDir, "thumbs/a.jpg").writeBytes(ByteArray(10))
        bindingOf<GeneralFragmentBinding>(general).rowLayout1.performClick()
        ShadowLooper.idleMainLooper()
        // isNullOrEmpty accepts both a null listing and an empty folder as cleared.
        assertTrue(app.cacheDir.listFiles().isNullOrEmpty())

        // The old activity is destroyed, so the checked switch after this point must be read back
        // from what was saved.
        run = restart(run)
        general = openGeneral(run.get())
        assertTrue(bindingOf<GeneralFragmentBinding>(general).toggleSwitch.isChecked)
    }

    /** Turning the log on also sets the USB module's log (SettingViewModel.writeLogConfig) through the module library. */
    @Test
    fun logSwitchKeepsItsStateOverRestart() {
        // The module's log path fits its 128-byte field, as a phone's external storage path does.
        ShadowEnvironment.setExternalStoragePublicDirectory(folder.root.toPath())
        // Granted before the first start, like the other tests, so the log setting can write to
        // the temporary folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var run = firstStart()
        var log = openLogSettings(run.get())
        // logSwith is the binding's name for the log switch; as with the sync switch, its change
        // only takes effect through the confirmation.
        bindingOf<SettingBaseBinding>(log).logSwith.performClick()
        confirmSureDialog(log.childFragmentManager)
        assertTrue(bindingOf<SettingBaseBinding>(log).logSwith.isChecked)

        // After the restart, log mode is reached again by the long press, and the switch state
        // must come from the saved settings.
        run = restart(run)
        log = openLogSettings(run.get())
        assertTrue(bindingOf<SettingBaseBinding>(log).logSwith.isChecked)
    }

    private fun openGeneral(activity: MainActivity): GeneralFragment {
        val settings = openSettings(activity)
        // constraintRow2 is the settings row that opens General.
        bindingOf<SettingBaseBinding>(settings).constraintRow2.performClick()
        return screen(activity) as GeneralFragment
    }

    @Test
    fun privacyListOpensEachEntryAndTheExportSavesItsPictureIntoTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Mixed grants, so the rights page below shows one allowed state and two denied ones.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val run = firstStart()
        val activity = run.get()
        val settings = openSettings(activity)
        // constraintRow5 opens the privacy list.
        bindingOf<SettingBaseBinding>(settings).constraintRow5.performClick()
        val list = screen(activity) as PrivacyListFragment

        // Maps each privacy list row id to the page class its click must open; the loop checks
        // each in turn and returns to the list between them.
        val entries = mapOf(
            R.id.newSystemRightsManager to NewSystemRightFragment::class.java,
            R.id.privacyPolicy to PrivacyFragment::class.java,
            R.id.personalInformationCollection to PersonalInfoFragment::class.java,
            R.id.thirdPartyShare to ThirdPartyShareFragment::class.java,
        )
        for ((row, page) in entries) {
            (screen(activity) as PrivacyListFragment).requireView().findViewById<View>(row)!!.performClick()
            assertEquals(page, screen(activity).javaClass)
            // Back returns to the list before the next row, so each click starts from the same
            // screen.
            activity.onBackPressed()
            assertTrue(screen(activity) is PrivacyListFragment)
        }
        // The list first opened is still added, so the back presses returned to it rather than
        // leaving it.
        assertTrue(list.isAdded)

        // Permission screen: storage granted, camera and microphone denied; a denied one leads to the app's settings.
        list.requireView().findViewById<View>(R.id.newSystemRightsManager)!!.performClick()
        val rights = bindingOf<SystemRightsFragmentBinding>(screen(activity))
        assertEquals(activity.getString(R.string.SystemRightAllowed), rights.albumPermissionSwitch.text.toString())
        assertEquals(activity.getString(R.string.SystemRightNotAllowed), rights.cameraPermissionSwitch.text.toString())
        assertEquals(activity.getString(R.string.SystemRightNotAllowed), rights.audioPermissionSwitch.text.toString())
        rights.cameraPermissionLayout.performClick()
        // nextStartedActivity returns the intent started by the denied row's click and removes it
        // from Robolectric's record.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI names this app's package, so the details screen asked for is the app's own.
        assertEquals("package:" + app.packageName, intent.dataString)
        activity.onBackPressed()

        // Export: privacy page -> export -> confirm twice -> a PNG in the gallery.
        (screen(activity) as PrivacyListFragment).requireView().findViewById<View>(R.id.privacyPolicy)!!.performClick()
        val privacyPage = screen(activity) as PrivacyFragment
        privacyPage.requireView().findViewById<View>(R.id.infoExport)!!.performClick()
        val export = screen(activity) as PersonalInfoExportFragment
        val resolver = shadowOf(app.contentResolver)
        bindingOf<InfoExportBinding>(export).exportButton.performClick()
        ShadowLooper.idleMainLooper()
        // The first confirmation is an OptionDialog in the export page's child manager; the second
        // is an ActionDialogFragment, handled by confirmSureDialog.
        val ask = export.childFragmentManager.fragments.filterIsInstance<OptionDialog>().last()
        bindingOf<DialogButtonsBinding>(ask).confirmButton.performClick()
        confirmSureDialog(export.childFragmentManager)
        val saved = activity.getString(R.string.SavedToPhoneAlbum)
        // The save completes asynchronously, so the loop sleeps 20 ms and drains the main looper
        // until the toast shows or 5 s of wall time have passed.
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowToast.getTextOfLatestToast() != saved && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast())
        // last() is the newest recorded insert, which is the export's.
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The picture is in the media store's images, readable as a PNG.
        val id = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID), null, null, null)!!
            .use { assertTrue(it.moveToLast()); it.getLong(0) }
        // The id read from the last row of the images query builds the content URI the picture is
        // read back through.
        val picture = app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { it.readBytes() }
        // PNG files start with the byte 0x89 followed by the ASCII letters P, N and G. Masking
        // with 0xff turns the signed byte -119 into 137, so it equals 0x89.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), picture.take(4).map { it.toInt() and 0xff })
    }
}
