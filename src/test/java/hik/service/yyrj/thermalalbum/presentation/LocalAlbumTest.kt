package hik.service.yyrj.thermalalbum.presentation

import com.hikvision.thermal.AppRun
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import hik.business.yyrj.offlinethermal.presentation.offline.OffLineFragment
import hik.business.yyrj.offlinethermal.widget.ThermalPointView
import hik.business.yyrj.offlinethermal.presentation.offline.SecondaryAnalysisPagerFragment
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.pm.service.albumlib.databinding.AbstractAlbumHorizontalFragmentBinding
import java.io.File

/** Home's album card opens the local album, which lists the pictures of the album folder by date. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumTest {

    private val app = AppRun()

    @Before
    fun guideVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun picture(date: String, name: String, time: Long) {
        val capture = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "capture/$date")
        capture.mkdirs()
        File(capture, name).apply { writeBytes(byteArrayOf(-1, -40, -1, -39)); setLastModified(time) }
    }

    /** Starts the app, agrees to the privacy terms, skips the guide and taps home's album card. */
    private fun openAlbum(): Pair<MainActivity, ImageManagerFragment> {
        val home = app.home()
        val activity = app.activity

        home.requireView().findViewById<View>(ViewIds.imageManagerCard)!!.performClick()
        val album = app.screen() as ImageManagerFragment
        val adapter = album.requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv)!!.adapter as AlbumAdapter
        // The folder is read off the main thread; the list arrives on it.
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return activity to album
    }

    private fun rows(album: ImageManagerFragment): List<AlbumItemViewModel> {
        val adapter = album.requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv)!!.adapter as AlbumAdapter
        return adapter.albumsList.filter { !it.hidden }
    }

    @Test
    fun albumCardShowsThePicturesGroupedByDate() {
        // Captures are named <kind>_$<time>.jpg in a folder per day; the time in the name orders a day.
        picture("2024-05-01", "P_$1714550000000.jpg", 1_714_550_000_000)
        picture("2024-05-01", "P_$1714560000000.jpg", 1_714_560_000_000)
        picture("2024-05-03", "P_$1714720000000.jpg", 1_714_720_000_000)

        val (_, album) = openAlbum()

        val rows = rows(album)
        assertEquals(
            listOf("2024-05-03", "P_$1714720000000.jpg", "2024-05-01", "P_$1714560000000.jpg", "P_$1714550000000.jpg"),
            rows.map { if (it.selectable) it.date else it.fileName.get() }
        )
        assertEquals(listOf(1, 2), rows.filter { it.selectable }.map { it.subItems.size })
        assertTrue(rows.filter { !it.selectable }.all { File(it.videoPath.get()!!).isFile })
    }

    @Test
    fun deleteAsksFirstCancelKeepsThePictureConfirmDeletesIt() {
        picture("2024-05-01", "P_$1714550000000.jpg", 1_714_550_000_000)
        picture("2024-05-01", "P_$1714560000000.jpg", 1_714_560_000_000)
        val (_, album) = openAlbum()
        val binding = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.AlbumPreviewBinding>(album.requireView())!!

        // The delete button turns on selection; a tapped picture is then selected instead of opened.
        binding.deleteButton.performClick()
        val b = rows(album).first { it.fileName.get() == "P_$1714560000000.jpg" }
        assertTrue(b.editMode.get())
        b.onItemClick(binding.recyclerView)
        ShadowLooper.idleMainLooper()

        binding.backButton.performClick()
        ShadowLooper.idleMainLooper()
        var dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        dialog.findViewById<View>(hik.common.ui.uicommon.R.id.bottom_dialog_negative)!!.performClick()
        ShadowLooper.idleMainLooper()
        val file = File(b.videoPath.get()!!)
        assertTrue(file.isFile)
        assertTrue(rows(album).contains(b))

        binding.backButton.performClick()
        ShadowLooper.idleMainLooper()
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        dialog.findViewById<View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(file.exists())
        assertFalse(rows(album).contains(b))
        assertEquals(listOf("2024-05-01", "P_$1714550000000.jpg"), rows(album).map { if (it.selectable) it.date else it.fileName.get() })
    }

    /** Turns on selection with the delete button and ticks the picture named [name]. */
    private fun select(album: ImageManagerFragment, name: String): AlbumItemViewModel {
        val binding = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.AlbumPreviewBinding>(album.requireView())!!
        binding.deleteButton.performClick()
        val item = rows(album).first { it.fileName.get() == name }
        item.onItemClick(binding.recyclerView)
        ShadowLooper.idleMainLooper()
        return item
    }

    @Test
    fun shareSendsTheChosenPictureThroughTheFileProvider() {
        // A capture as the code names it: kind, time, flags, then "_$" and the time again.
        val name = "I_20240501100000000_O_\$20240501100000000.jpg"
        picture("2024-05-01", name, 1_714_550_000_000)
        val (activity, album) = openAlbum()
        val file = File(select(album, name).videoPath.get()!!)

        val binding = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.AlbumPreviewBinding>(album.requireView())!!
        binding.shareButton.performClick()
        // The share starts 1.5 s after the tap, once its toast has been read.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS)

        val chooser = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        assertEquals("com.hikvision.thermal.fileprovider", uri.authority)
        val shared = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertTrue(shared.contentEquals(file.readBytes()))
    }

    @Test
    fun saveToGalleryInsertsThePictureIntoMediaStore() {
        val name = "I_20240501100000000_O_\$20240501100000000.jpg"
        picture("2024-05-01", name, 1_714_550_000_000)
        val app = RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (_, album) = openAlbum()
        select(album, name)
        val resolver = org.robolectric.Shadows.shadowOf(app.contentResolver)

        val binding = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.AlbumPreviewBinding>(album.requireView())!!
        binding.selectButton.performClick()
        ShadowLooper.idleMainLooper()
        // The first save asks once whether the app may store media; agreeing saves.
        val ask = album.childFragmentManager.fragments.filterIsInstance<hik.common.ui.uicommon.ActionDialogFragment>().single()
        androidx.databinding.DataBindingUtil.getBinding<hik.common.yyrj.uicommon.databinding.CardActionsBinding>(ask.requireView())!!.primaryButton.performClick()
        ShadowLooper.idleMainLooper()

        val insert = resolver.insertStatements.single()
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("20240501100000000", insert.contentValues.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("image/jpeg", insert.contentValues.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE))
    }

    /**
     * Without the storage permission, the first save's dialog asks the system once; refused for good (no
     * rationale), the next save's dialog sends to the app's settings. Made again (the screen turned), the
     * dialog keeps its text, and its button closes it.
     */
    @Test
    fun saveWithoutStoragePermissionAsksOnceThenSendsToTheAppSettings() {
        val name = "I_20240501100000000_O_\$20240501100000000.jpg"
        picture("2024-05-01", name, 1_714_550_000_000)
        val (activity, album) = openAlbum()
        // no save asked yet, as after an install (the store's stand-in keeps an earlier test's answer)
        com.dalsabex.library.util.MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", false)
        select(album, name)
        val save = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.AlbumPreviewBinding>(album.requireView())!!.selectButton
        fun dialogs() = app.activity.supportFragmentManager.fragments.filterIsInstance<hik.common.ui.uicommon.ActionDialogFragment>()
        fun card() = androidx.databinding.DataBindingUtil.getBinding<hik.common.yyrj.uicommon.databinding.CardActionsBinding>(dialogs().single().requireView())!!
        fun confirm() {
            card().primaryButton.performClick()
            ShadowLooper.idleMainLooper()
        }

        save.performClick()
        ShadowLooper.idleMainLooper()
        confirm()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        val request = shadow.lastRequestedPermission
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])

        save.performClick()
        ShadowLooper.idleMainLooper()
        confirm()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.nextStartedActivity.action)
        assertTrue(request === shadow.lastRequestedPermission)

        save.performClick()
        ShadowLooper.idleMainLooper()
        val title = card().subtitleView.text.toString()
        app.turn()
        assertEquals(title, card().subtitleView.text.toString())
        confirm()
        assertTrue(dialogs().isEmpty())
    }

    /** A module capture (.raw) in the album folder, laid out as OfflineAnalysisTest's: left half 30 °C, right half 50 °C. */
    private fun capture(name: String, environment: Float = 25f): File {
        val bytes = hik.business.yyrj.offlinethermal.presentation.offline.OfflineAnalysisTest().capture()
        // its measuring settings (2072 bytes, then the device block's 28 + 128) hold environment at 16 and reflected (25 °C) at 32
        java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(bytes.size - 2228 + 16, environment)
        val capture = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "capture/2024-05-01")
        return File(capture.apply { mkdirs() }, "$name.raw").apply { writeBytes(bytes) }
    }

    /** Taps the picture named [name] in the grid; the picture pager opens on it. */
    private fun openPicture(activity: MainActivity, album: ImageManagerFragment, name: String): AbstractAlbumHorizontalFragmentBinding {
        rows(album).first { it.fileName.get() == name }.onItemClick(album.requireView().findViewById<View>(hik.pm.service.albumlib.R.id.rv)!!)
        val pager = app.screen() as hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalFragment
        return androidx.databinding.DataBindingUtil.getBinding(pager.requireView())!!
    }

    @Test
    fun tappedPictureOpensAndItsDetailShowsItsPointAndBoxTemperatures() {
        val file = capture("I_20240501100000000_O_\$20240501100000000")
        val (activity, album) = openAlbum()
        val pager = openPicture(activity, album, file.name)
        val shown = (pager.albumRecycler.adapter as hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalAdapter).albumsList
        assertEquals(listOf(file.path), shown.map { it.videoPath.get() })

        // its detail opens it in the analysis: a point on the left half reads 30 °C, a box across the middle 50 / 30 °C
        pager.moreButton.performClick()
        val detail = app.screen() as OffLineFragment
        val binding = detail.offLineBinding
        assertEquals(file.name, binding.labelText.text.toString())
        app.until("the capture read") { binding.frameLayout.childCount == 1 } // its false-colour picture
        binding.functionMenu.getChildAt(0).performClick()
        val point = (0 until binding.boxContainer.childCount).map { binding.boxContainer.getChildAt(it) }.filterIsInstance<ThermalPointView>().single()
        assertEquals("30.0", point.temperature)
        binding.functionMenu.getChildAt(1).performClick()
        val (max, min) = binding.statusText.text.split(" / ").map { it.toFloat() }
        assertEquals(50f, max, 0.05f)
        assertEquals(30f, min, 0.05f)
    }

    @Test
    fun savedPictureRefusesAnEmptyNameAndGoesToTheReportUnderTheGivenOne() {
        val file = capture("I_20240501100000000_O_\$20240501100000000", environment = 20f)
        val (activity, album) = openAlbum()
        val pager = openPicture(activity, album, file.name)

        // a module capture (.raw) asks for a name; the code's check refuses an empty one and keeps asking
        pager.downloadIcon.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as hik.common.ui.uicommon.InputDialog
        dialog.findViewById<View>(hik.common.ui.uicommon.R.id.confirmBtn)!!.performClick()
        assertEquals(activity.getString(hik.pm.service.albumlib.R.string.TheNameIsRequired), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // a name: the picture goes through the thermal library (one it fails on is listed as destroyed instead), then the report opens under that name
        dialog.findViewById<android.widget.EditText>(hik.common.ui.uicommon.R.id.title)!!.setText("Roof 1/2 #3?")
        dialog.findViewById<View>(hik.common.ui.uicommon.R.id.confirmBtn)!!.performClick()
        app.until("the report") { app.screen() is SecondaryAnalysisPagerFragment }
        val report = app.screen() as SecondaryAnalysisPagerFragment
        val picture = com.google.gson.Gson().fromJson(report.requireArguments().getString("file_data"), Array<OneOfflinePicInfo>::class.java).single()
        assertEquals("Roof 1/2 #3?", picture.title)
        assertEquals(file.path, picture.filePath)
        // its reflected-temperature line and refTemp carry the reflected 25 °C, not the environment's 20 °C
        val reflected = activity.getString(hik.pm.service.albumlib.R.string.album_reflected_temperature)
        assertEquals(listOf("$reflected     25.0℃"), picture.otherInfoList!!.filter { it.startsWith(reflected) })
        assertEquals(25f, picture.refTemp, 0.05f)
    }
}
