/*
 * Drives MainActivity under Robolectric through its first and later starts. A first start lands on
 * UserGuideFragment with the privacy dialog among its child fragments; the answer is clicked and
 * the guide skipped, which leaves MainFragment as the navigation host's primary fragment. The
 * agreement is read back from SadpDeviceStore, and a second activity built later in the same test
 * must open directly on home. Each screen is read only after the main looper is idled, since
 * fragment transactions and navigation are posted to it.
 */
package com.hikvision.thermal

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** The start: guide with the privacy agreement, then home; a second start goes straight home. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** Robolectric's player decodes nothing: the guide's videos are given a length. */
    @Before
    fun guideVideosPlay() {
        // Every media source gets a 1000 ms duration and no preparation delay, so the guide's
        // players have a length to prepare with.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun currentScreen(activity: MainActivity): Fragment {
        // Pending transactions and navigation run first. Without this, primaryNavigationFragment
        // may still be the previous screen or null, and !! throws.
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** A first start: the guide's privacy dialog is answered with [button], and the guide is left for home. */
    private fun startAnsweringPrivacy(button: Int): ActivityController<MainActivity> {
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        val guide = currentScreen(run.get()) as UserGuideFragment
        val privacy = guide.childFragmentManager.findFragmentByTag("privacyContentDialog") as PrivacyContentDialog
        privacy.requireView().findViewById<View>(button)!!.performClick()
        guide.requireView().findViewById<View>(ViewIds.skipGuide)!!.performClick()
        return run
    }

    @Test
    fun guideAsksPrivacyOnceThenHomeShowsItsCards() {
        val first = startAnsweringPrivacy(hik.common.yyrj.businesscommon.R.id.privacyAgreeButton)
        assertTrue(SadpDeviceStore.getInstance().isPrivacyAgreed)
        val home = currentScreen(first.get()) as MainFragment
        for (card in listOf(ViewIds.toAlbum, ViewIds.imageManagerCard, ViewIds.toSetting, ViewIds.searchOnlineCard)) {
            assertEquals(View.VISIBLE, home.requireView().findViewById<View>(card)!!.visibility)
        }
        // The first activity is torn down before the second is built, so only one MainActivity is
        // live when the second start is checked.
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = currentScreen(second.get())
        assertTrue(screen is MainFragment)
        // The second start shows no privacy dialog, because the agreement from the first start
        // outlived its activity.
        assertNull(screen.childFragmentManager.findFragmentByTag("privacyContentDialog"))
        assertNotNull(screen.view)
    }

    /**
     * Privacy refused at the guide: home's camera card asks again. A turn closes that dialog, whose
     * actions are gone; asked again, agreeing takes.
     */
    @Test
    fun refusedPrivacyIsAskedAgainAfterATurn() {
        val run = startAnsweringPrivacy(hik.common.yyrj.businesscommon.R.id.privacyDisagreeButton)
        fun askOnCard(): PrivacyDialog {
            val home = currentScreen(run.get()) as MainFragment
            home.requireView().findViewById<View>(ViewIds.searchOnlineCard)!!.performClick()
            ShadowLooper.idleMainLooper()
            return home.childFragmentManager.findFragmentByTag("PrivacyDialog") as PrivacyDialog
        }
        askOnCard()
        // recreate() rebuilds the activity from saved state. The dialog shown before it must not
        // come back, and askOnCard must open a new one.
        run.recreate()
        assertNull(currentScreen(run.get()).childFragmentManager.findFragmentByTag("PrivacyDialog"))
        // Agreeing on the new dialog sets the same store flag that the guide's agree button sets.
        askOnCard().requireView().findViewById<View>(hik.common.yyrj.businesscommon.R.id.confirmButton)!!.performClick()
        assertTrue(SadpDeviceStore.getInstance().isPrivacyAgreed)
        run.pause().stop().destroy()
    }
}
