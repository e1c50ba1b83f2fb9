package hik.business.yyrj.offlinethermal.presentation.offline

import com.hikvision.thermal.AppRun
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hikvision.thermal.ViewIds
import hik.business.yyrj.offlinethermal.widget.OfflineAlarmDialog
import hik.business.yyrj.offlinethermal.widget.PopupMenuDialog
import hik.business.yyrj.offlinethermal.widget.ThermalPointView
import hik.common.ui.uicommon.InputDialog
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.pm.service.albumlib.databinding.AbstractAlbumHorizontalFragmentBinding
import hik.pm.service.albumlib.databinding.AlbumPreviewBinding
import hik.service.yyrj.thermalalbum.presentation.AlbumAdapter
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.ImageManagerFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

/** Album captures in the analysis: points, boxes, measuring values, comment, save; the PDF report of chosen pictures. */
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
     * the right half at 50 °C, measured with emissivity 1 and a reflected temperature of 25 °C.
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

    /** A module capture (.raw) in the album's folder of a day, named as the code names captures. */
    private fun captureInAlbum(time: String): File {
        val folder = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "capture/2024-05-01")
        return File(folder.apply { mkdirs() }, "I_${time}_O_\$$time.raw").apply { writeBytes(capture()) }
    }

    /** Home's album card: the album, once its list has been read. */
    private fun openAlbum(): ImageManagerFragment {
        app.home().requireView().findViewById<View>(ViewIds.imageManagerCard)!!.performClick()
        val album = app.screen() as ImageManagerFragment
        app.until("the album lists its pictures") { rows(album).isNotEmpty() }
        return album
    }

    private fun rows(album: ImageManagerFragment): List<AlbumItemViewModel> {
        val adapter = album.requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv)!!.adapter as AlbumAdapter
        return adapter.albumsList.filter { !it.hidden && !it.selectable }
    }

    /** From the picture pager, its detail: the analysis, once the picture is computed. */
    private fun openAnalysis(pager: AbstractAlbumHorizontalFragmentBinding): hik.business.yyrj.offlinethermal.binding.FragmentOffLineBaseBinding {
        pager.moreButton.performClick()
        val binding = (app.screen() as OffLineFragment).offLineBinding
        app.until("the capture read") { binding.frameLayout.childCount == 1 } // its false-colour picture
        return binding
    }

    private fun pointTemperature(binding: hik.business.yyrj.offlinethermal.binding.FragmentOffLineBaseBinding) =
        (0 until binding.boxContainer.childCount).map { binding.boxContainer.getChildAt(it) }
            .filterIsInstance<ThermalPointView>().single().temperature.toFloat()

    private fun boxTemperatures(binding: hik.business.yyrj.offlinethermal.binding.FragmentOffLineBaseBinding) = binding.statusText.text.split(" / ").map { it.toFloat() }

    @Test
    fun measuringValuesReComputeThePictureAndAreKeptWithTheCommentOnSave() {
        val file = captureInAlbum("20240501100000000")
        val album = openAlbum()
        rows(album).single().onItemClick(album.requireView().findViewById<View>(hik.pm.service.albumlib.R.id.rv)!!)
        val pager = DataBindingUtil.getBinding<AbstractAlbumHorizontalFragmentBinding>(app.screen().requireView())!!
        var binding = openAnalysis(pager)

        // a point on the left half reads 30 °C, a box across the middle 50 / 30 °C
        binding.functionMenu.getChildAt(0).performClick()
        assertEquals(30f, pointTemperature(binding), 0.05f)
        binding.functionMenu.getChildAt(1).performClick()
        assertEquals(listOf(50f, 30f), boxTemperatures(binding).take(2).map { Math.round(it * 10) / 10f })

        // emissivity: 1.5 is outside its range and refused; 0.5 re-computes both (grey body before a 25 °C background)
        binding.functionMenu.getChildAt(3).performClick()
        var values = ShadowDialog.getLatestDialog() as PopupMenuDialog
        assertEquals("1.0", values.inputContent.text.toString())
        values.inputContent.setText("1.5")
        values.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.btnConfirm)!!.performClick()
        assertTrue(values.isShowing)
        values.inputContent.setText("0.5")
        values.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.btnConfirm)!!.performClick()
        assertFalse(values.isShowing)
        ShadowLooper.idleMainLooper()
        assertEquals(34.76f, pointTemperature(binding), 0.1f)
        assertEquals(70.26f, boxTemperatures(binding)[0], 0.1f)

        // the colour alarm: a low above the high is refused, then 40 to 45 °C taken
        binding.functionMenu.getChildAt(6).performClick()
        var alarm = ShadowDialog.getLatestDialog() as OfflineAlarmDialog
        val low = alarm.findViewById<EditText>(hik.business.yyrj.offlinethermal.R.id.inputContentLeft)!!
        val high = alarm.findViewById<EditText>(hik.business.yyrj.offlinethermal.R.id.inputContentRight)!!
        low.setText("40")
        high.setText("35")
        alarm.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.confirmButton)!!.performClick()
        assertTrue(alarm.isShowing)
        high.setText("45")
        alarm.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.confirmButton)!!.performClick()
        assertFalse(alarm.isShowing)
        ShadowLooper.idleMainLooper()

        // an over-long comment is cut by the code's filter to 200 bytes; save writes it with the values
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
        assertEquals("c".repeat(200), LocalFileUtils.getFileInfo(file.path)!!.remark)

        // back in the pager, the picture's detail again: the values are the saved ones
        app.activity.onBackPressedDispatcher.onBackPressed()
        binding = openAnalysis(DataBindingUtil.getBinding(app.screen().requireView())!!)
        binding.functionMenu.getChildAt(0).performClick()
        assertEquals(34.76f, pointTemperature(binding), 0.1f)
        binding.functionMenu.getChildAt(3).performClick()
        values = ShadowDialog.getLatestDialog() as PopupMenuDialog
        assertEquals("0.5", values.inputContent.text.toString())
        values.findViewById<View>(hik.business.yyrj.offlinethermal.R.id.btnCancel)!!.performClick()
        binding.functionMenu.getChildAt(6).performClick()
        alarm = ShadowDialog.getLatestDialog() as OfflineAlarmDialog
        assertEquals("40.0", alarm.findViewById<EditText>(hik.business.yyrj.offlinethermal.R.id.inputContentLeft)!!.text.toString())
        assertEquals("45.0", alarm.findViewById<EditText>(hik.business.yyrj.offlinethermal.R.id.inputContentRight)!!.text.toString())
    }

    @Test
    fun twoChosenPicturesGiveAPdfReportPreviewedAndShared() {
        captureInAlbum("20240501100000000")
        captureInAlbum("20240501100500000")
        val album = openAlbum()
        val activity = app.activity

        // selection on, both pictures ticked, the report: its name asked, the pictures processed, the report opens
        val list = DataBindingUtil.getBinding<AlbumPreviewBinding>(album.requireView())!!
        list.deleteButton.performClick()
        rows(album).forEach { it.onItemClick(list.recyclerView) }
        ShadowLooper.idleMainLooper()
        album.requireView().findViewById<View>(hik.pm.service.albumlib.R.id.reportButton)!!.performClick()
        val name = ShadowDialog.getLatestDialog() as InputDialog
        name.findViewById<EditText>(hik.common.ui.uicommon.R.id.title)!!.setText("Roof 1/2 #3?")
        name.findViewById<View>(hik.common.ui.uicommon.R.id.confirmBtn)!!.performClick()
        app.until("the report") { app.screen() is SecondaryAnalysisPagerFragment }
        val report = app.screen() as SecondaryAnalysisPagerFragment
        val chosen = com.google.gson.Gson().fromJson(report.requireArguments().getString("file_data"), Array<hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo>::class.java)
        assertEquals("Roof 1/2 #3?", chosen[0].title) // the name whole, "/", "#" and "?" as typed
        val pages = report.requireView().findViewById<ViewPager2>(hik.business.yyrj.offlinethermal.R.id.viewPager)!!
        assertEquals(2, pages.adapter!!.itemCount)

        // the export draws the cover and one page per picture into the PDF, then shows its preview
        report.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.countText)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val preview = app.screen() as PdfFragment
        val pdf = File(preview.pdfFilePath)
        assertEquals(activity.externalCacheDir, pdf.parentFile)
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        val width = activity.resources.displayMetrics.widthPixels // pages of screen width by 1.6 times it
        assertEquals(3, Regex("/MediaBox \\[0 0 $width ${(width * 1.6f).toInt()}]").findAll(text).count())
        val previewPages = preview.requireView().findViewById<ViewPager2>(hik.business.yyrj.offlinethermal.ViewIds.viewPager)!!
        assertEquals(3, previewPages.adapter!!.itemCount) // the title page, then the pictures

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

        // back from the preview to the same report, a second export writes its PDF and previews it too
        preview.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.backButton)!!.performClick()
        assertTrue(app.screen() === report)
        report.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.countText)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val again = File((app.screen() as PdfFragment).pdfFilePath)
        assertTrue(again != pdf)
        assertEquals(3, Regex("/MediaBox \\[0 0 $width ${(width * 1.6f).toInt()}]").findAll(again.readText(Charsets.ISO_8859_1)).count())

        // the screen turns (the activity is made again): the preview's and the report's picture pages are made again with their pictures
        app.turn()
        val cover = (app.screen() as PdfFragment).childFragmentManager.fragments.filterIsInstance<OfflinePicFragment>().single()
        assertEquals("Roof 1/2 #3?", DataBindingUtil.getBinding<hik.business.yyrj.offlinethermal.binding.TemperatureInfoBinding>(cover.requireView())!!.secondText.text.toString())
        app.activity.onBackPressedDispatcher.onBackPressed()
        val turned = app.screen() as SecondaryAnalysisPagerFragment
        val names = com.google.gson.Gson().fromJson(turned.requireArguments().getString("file_data"), Array<hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo>::class.java).map { it.fileName }
        assertEquals(names, turned.childFragmentManager.fragments.map { DataBindingUtil.getBinding<hik.business.yyrj.offlinethermal.binding.SearchPanelBinding>(it.requireView())!!.noticeText.text.toString() })
    }
}
