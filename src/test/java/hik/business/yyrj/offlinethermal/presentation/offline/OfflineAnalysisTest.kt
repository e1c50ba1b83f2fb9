package hik.business.yyrj.offlinethermal.presentation.offline

import com.hikvision.thermal.AppRun
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import com.hikvision.thermal.presentation.MainFragment
import hik.business.yyrj.offlinethermal.widget.ThermalPointView
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import com.google.gson.Gson
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** A radiometric capture opened from the album's route into the analysis: point, box, comment, save; the PDF report. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class]) // Robolectric has no PDF renderer: blank pages of the right size
class OfflineAnalysisTest {

    private val app = AppRun()

    @Before
    fun setUp() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * A capture as the mobile capture path lays it out: the thermal JPEG, then the module's
     * radiometric block (IFR_INFO.IFR_OFF_LINE_PIC_FILE): 160x120 pixels, the left half at 30 °C and
     * the right half at 50 °C, measured with emissivity 1.
     */
    internal fun capture(): ByteArray {
        val w = 160
        val h = 120
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val temperatures = ByteBuffer.allocate(w * h * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (y in 0 until h) for (x in 0 until w) {
            temperatures.putShort(Math.round(((if (x < w / 2) 30f else 50f) + 273.15f) * 25).toShort())
        }
        val tempCfg = ByteBuffer.allocate(2072).order(ByteOrder.LITTLE_ENDIAN)
            .putFloat(12, 1f).putFloat(16, 25f).putInt(20, 50).putFloat(32, 25f).putFloat(36, 1f)
        tempCfg.put(2000, 1) // automatic range
        val device = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN).put("TEST-MODULE".toByteArray())
        val block = ByteBuffer.allocate(4 + 40 + w * h * 2 + 120 + 28 + 2072 + 28 + 128).order(ByteOrder.LITTLE_ENDIAN)
        block.putInt(1230128200) // IMAGE_RAW_DATA_MAGIC_HEAD
        block.put(40).put(16).put(14).put(1).put(0).put(ByteArray(3))
            .putInt(w).putInt(h).putInt(0).putInt(w * h * 2).putInt(40 + w * h * 2).putInt(1).putInt(1).putFloat(1f)
        block.put(temperatures.array())
        val tempAt = 4 + 40 + w * h * 2 + 120
        val deviceAt = tempAt + 28 + 2072
        block.putInt(1380206920).put(1).put(120).put(0).put(0).putInt(120 + 28 + 2072 + 28 + 128) // RAW_DATA_INFO_HEADER
        block.put(2).put(ByteArray(3)).putInt(2072).putInt(tempAt)
        block.put(4).put(ByteArray(3)).putInt(128).putInt(deviceAt)
        block.put(ByteArray(7 * 12))
        block.putInt(1414547784).putInt(2072).put(ByteArray(20)).put(tempCfg.array())
        block.putInt(1145654600).putInt(128).put(ByteArray(20)).put(device.array())
        return jpeg + block.array()
    }

    /** The first start: privacy agreed, guide skipped, home shown. */
    private fun startAtHome(): Pair<MainActivity, MainFragment> {
        val home = app.home()
        return app.activity to home
    }

    /** A capture in today's album folder, with its thumbnail; returns its path. */
    private fun captureInAlbum(name: String): String {
        val path = ScopedStorageManager.getInstance().getCaptureFilePath(name, true)!!
        File(path).writeBytes(capture())
        File(ScopedStorageManager.getInstance().getThumbnailPath(name, true)).writeBytes(ByteArray(0))
        return path
    }

    @Test
    fun captureOpensInTheAnalysisWithPointBoxAndCommentSaved() {
        val (activity, home) = startAtHome()
        val path = captureInAlbum("20250101120000")

        // the album's picture detail opens it so (AlbumHorizontalFragment: RoutePaths.imagePath())
        home.findNavController().navigate(Uri.parse("albumGraph://offLineFragment/" + path.replace("/", "\\") + "/" + File(path).name))
        val screen = app.screen() as OffLineFragment
        val binding = screen.offLineBinding
        assertEquals(File(path).name, binding.labelText.text.toString())
        assertEquals(1, binding.frameLayout.childCount) // the false-colour picture made from the data

        // a point on the left half reads 30 °C, a box across the middle 50 / 30 °C
        binding.functionMenu.getChildAt(0).performClick()
        val point = (0 until binding.boxContainer.childCount).map { binding.boxContainer.getChildAt(it) }
            .filterIsInstance<ThermalPointView>().single()
        assertEquals("30.0", point.temperature)
        binding.functionMenu.getChildAt(1).performClick()
        val (max, min, avg) = binding.statusText.text.split(" / ").map { it.toFloat() }
        assertEquals(50f, max, 0.05f)
        assertEquals(30f, min, 0.05f)
        assertTrue(avg > 30f && avg < 50f)

        // an over-long comment is cut by the code's filter to 200 bytes, and saved with the picture
        binding.functionMenu.getChildAt(2).performClick()
        val commentDialog = ShadowDialog.getLatestDialog()
        val message = commentDialog.findViewById<EditText>(hik.business.yyrj.offlinethermal.R.id.message)!!
        message.setText("c".repeat(250))
        assertEquals(200, message.text.length)
        commentDialog.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.confirm)!!.performClick()
        binding.rightIcon.performClick()
        val saveDialog: Dialog = ShadowDialog.getLatestDialog()
        saveDialog.findViewById<TextView>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!.performClick()
        ShadowLooper.idleMainLooper()
        val saved = LocalFileUtils.getFileInfo(path)
        assertNotNull(saved)
        assertEquals("c".repeat(200), saved!!.remark)
    }

    @Test
    fun chosenPicturesGiveAPdfReportPreviewedAndShared() {
        val (activity, home) = startAtHome()
        val path = captureInAlbum("20250101120500")
        val picture = OneOfflinePicInfo().apply {
            title = "Roof&&Site A"
            filePath = path.replace("/", "\\")
            fileName = File(path).name
            thermalWith = 160
            thermalHeight = 120
            temperatureList = mutableListOf("Max 50.0", "Min 30.0")
        }
        // the album's chosen pictures go so to the report (ImageManagerFragment: RoutePaths.lookImagePage())
        home.findNavController().navigate(Uri.parse("albumGraph://lookImageFragment/" + Gson().toJson(listOf(picture))))
        val report = app.screen() as SecondaryAnalysisPagerFragment
        val pages = report.requireView().findViewById<ViewPager2>(hik.business.yyrj.offlinethermal.R.id.viewPager)!!
        assertEquals(1, pages.adapter!!.itemCount)

        // the export draws the cover and one page per picture into the PDF, then shows its preview
        report.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.countText)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val preview = app.screen() as PdfFragment
        val pdf = File(preview.pdfFilePath)
        assertEquals(activity.externalCacheDir, pdf.parentFile)
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        assertEquals(2, Regex("/Type /Page\\b").findAll(text).count())
        val width = activity.resources.displayMetrics.widthPixels // pages of screen width by 1.6 times it
        assertEquals(2, Regex("/MediaBox \\[0 0 $width ${(width * 1.6f).toInt()}]").findAll(text).count())
        val previewPages = preview.requireView().findViewById<ViewPager2>(hik.business.yyrj.offlinethermal.ViewIds.viewPager)!!
        assertEquals(2, previewPages.adapter!!.itemCount) // the title page, then the picture

        // share: the code's toast, then the chooser with ACTION_SEND of the PDF through the FileProvider
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // its repeated-tap window
        preview.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.statusIcon)!!.performClick()
        assertEquals(activity.getString(hik.business.yyrj.offlinethermal.StringIds.GoToThirdPartyApplications), ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.hikvision.thermal.fileprovider", uri.authority)
        assertEquals(pdf.name, uri.lastPathSegment)
        activity.contentResolver.openInputStream(uri)!!.use { assertEquals(pdf.length(), it.readBytes().size.toLong()) }
    }
}
