/*
 * Walks the settings area under Robolectric. openSettings reaches SettingFragment from home
 * through AppRun, and each section is entered by clicking a binding row and read back with
 * appRun.screen. Robolectric only records the activities the app starts, so the test builds each
 * one from its recorded intent or checks the intent's action and extras. The user manual test
 * serves a small PDF from a local server, points the app at it through a system property, and
 * waits in real time for FileDownloader to finish.
 */
package com.hikvision.thermal.presentation.setting

import com.hikvision.thermal.AppRun
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.databinding.SettingBaseBinding
import com.hikvision.thermal.databinding.SettingMenuBinding
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.SoftwareLicensingActivity
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.concurrent.TimeUnit

/** Home's settings card -> settings -> about and licence, support (help page, feedback mail), online support, user manual. */
@RunWith(RobolectricTestRunner::class)
class HelpAndSupportTest {

    private val appRun = AppRun()

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun guideVideosPlay() {
        // Every media source gets a 1000 ms duration and no preparation delay, so the guide's
        // videos prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** Starts the app, agrees to the privacy terms, skips the guide and taps home's settings card. */
    private fun openSettings(): Pair<ActivityController<MainActivity>, SettingFragment> {
        val home = appRun.home()
        val controller = appRun.controller
        home.requireView().findViewById<View>(ViewIds.toSetting)!!.performClick()
        return controller to appRun.screen() as SettingFragment
    }

    /**
     * Searches the view tree depth first and returns the first WebView in child order, or null if
     * there is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun settingsReachAboutLicenceHelpFeedbackAndOnlineSupport() {
        val (controller, setting) = openSettings()
        val activity = controller.get()
        val settingBinding = DataBindingUtil.getBinding<SettingBaseBinding>(setting.requireView())!!

        // About shows the app's version; its licence entry opens the licence screen.
        settingBinding.rootLayout.performClick()
        val about = appRun.screen() as AboutFragment
        assertEquals("1.14.0", about.fragmentBinding.footerText.text.toString())
        about.requireView().findViewById<View>(R.id.softLicenseProtocol)!!.performClick()
        // The licence screen is only recorded as a started intent, so the test builds
        // SoftwareLicensingActivity from that intent to check its text.
        val licenceIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(activity, SoftwareLicensingActivity::class.java), licenceIntent.component)
        val licence = Robolectric.buildActivity(SoftwareLicensingActivity::class.java, licenceIntent).setup().get()
        assertEquals(
            licence.getString(R.string.software_license_text),
            licence.findViewById<android.widget.TextView>(R.id.softwareLicenseText)!!.text.toString()
        )
        // Back leaves about and returns to settings.
        activity.onBackPressedDispatcher.onBackPressed()

        // Support -> help (FAQ) opens its page in the WebView.
        val back = appRun.screen() as SettingFragment
        // constraintRow6 opens support, and the first item of its menu opens help.
        DataBindingUtil.getBinding<SettingBaseBinding>(back.requireView())!!.constraintRow6.performClick()
        val support = appRun.screen() as SupportFragment
        val menu = DataBindingUtil.getBinding<SettingMenuBinding>(support.requireView())!!
        menu.firstItemLayout.performClick()
        val help = appRun.screen() as NetWebViewFragment
        // The WebView's shadow records the last URL passed to loadUrl, and the help page must be
        // this address.
        assertEquals(
            "https://enpinfo.vendor.example/analysisQR/showQR/e7723067",
            shadowOf(help.binding.webView).lastLoadedUrl
        )
        activity.onBackPressedDispatcher.onBackPressed()

        // Support -> feedback (an English locale) -> the mail button opens a mail intent with the text.
        (appRun.screen() as SupportFragment).let {
            DataBindingUtil.getBinding<SettingMenuBinding>(it.requireView())!!.thirdItemLayout.performClick()
        }
        val feedback = appRun.screen() as FeedbackEnglishFragment
        feedback.fragmentBinding.firstButton.performClick()
        // The mail intent is read from the application's record of started activities.
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The data is a bare mailto: scheme, and the address travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("This is the content", mail.getStringExtra(Intent.EXTRA_TEXT))
        // Two backs are needed: one from feedback to support, one from support to settings.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()

        // Online support opens its chat page; a file picked in its chooser is handed to the page.
        val settings = appRun.screen() as SettingFragment
        DataBindingUtil.getBinding<SettingBaseBinding>(settings.requireView())!!.onlineService.performClick()
        // The online service row starts OnlineSupportActivity, which is built from its recorded
        // intent like the licence screen.
        val supportIntent = shadowOf(activity).nextStartedActivity
        val online = Robolectric.buildActivity(OnlineSupportActivity::class.java, supportIntent).setup().get()
        val chatView = webViewIn(online.window.decorView)!!
        assertTrue(shadowOf(chatView).lastLoadedUrl.startsWith("https://online-service.example/yc-media/pages/web-client.jsp"))
        // Receives what the page's file callback is given, and stays null unless the chooser's
        // result is delivered.
        var attached: Array<Uri>? = null
        // FileChooserParams is abstract, so every member is given: a single file of any type, and
        // createIntent returns a plain GET_CONTENT intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // true means the client took over the request and will call the callback later.
        assertTrue(shadowOf(chatView).webChromeClient!!.onShowFileChooser(chatView, { attached = it }, params))
        val chooser = shadowOf(online).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals("*/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val picked = Uri.fromFile(folder.newFile("log.txt"))
        // Delivers the picked file as the chooser's result, which the activity must pass on to the
        // stored callback.
        shadowOf(online).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), attached)
    }

    @Test
    fun userManualDownloadsFromTheServerAndOpensInTheViewer() {
        // A minimal PDF whose catalog points to an empty page tree, and its exact text is compared
        // after the download.
        val manualDir = folder.newFolder("manuals")
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\n" +
            "trailer << /Root 1 0 R >>\n%%EOF\n"
        File(manualDir, "manual.pdf").writeText(pdf)
        val server = UserManualServerStandIn(manualDir)
        server.start()
        // The app reads the manual's address from this property, and the finally block clears it
        // and stops the server even when an assertion fails.
        System.setProperty("usermanual.url.international", server.baseUrl() + "/manual.pdf")
        try {
            // Robolectric binds no service by itself: FileDownloader's download service is bound as on a device.
            val app = RuntimeEnvironment.getApplication()
            // Robolectric's StatFs reports no free space unless told: the disk has room for the manual.
            ShadowStatFs.registerStats("/", 1024 * 1024, 512 * 1024, 512 * 1024)
            val serviceIntent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
            // Robolectric creates the service, and its binder is registered for the service's
            // component, so a bindService for that intent gets this binder.
            val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, serviceIntent)
                .create().get().onBind(serviceIntent)
            shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.component, binder)

            val (controller, setting) = openSettings()
            // The system reports the cellular network as available to the app's network callback, as on a device.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            // The callback is picked by a class name containing Cellular, and onAvailable gets the
            // active network or, when there is none, a network made with id 1.
            shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.contains("Cellular") }
                .forEach { it.onAvailable(connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)) }
            DataBindingUtil.getBinding<SettingBaseBinding>(setting.requireView())!!.constraintRow3.performClick()
            val document = appRun.screen() as DocumentHelpFragment
            val webView = webViewIn(document.requireView())!!
            // The deadline is twenty seconds of wall-clock time, because the download runs on
            // background threads with real I/O.
            val deadline = System.currentTimeMillis() + 20000
            while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
                // FileDownloader delivers its callbacks through delayed main-thread messages: the clock moves with them.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                // Sleeping lets the download threads make progress between looper steps.
                Thread.sleep(20)
            }
            // If the deadline passed with nothing loaded, the !! fails the test here.
            val url = shadowOf(webView).lastLoadedUrl!!
            // The viewer URL points pdf.js at a local file path after file=, and that file must
            // hold the served text exactly.
            assertTrue(url, url.startsWith("file:///android_asset/pdfjs/web/viewer.html?file=/"))
            assertEquals(pdf, File(url.substringAfter("?file=")).readText())
        } finally {
            System.clearProperty("usermanual.url.international")
            server.stop()
        }
    }
}
