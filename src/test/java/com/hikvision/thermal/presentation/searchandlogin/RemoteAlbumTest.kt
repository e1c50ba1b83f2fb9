/*
 * Drives the app under Robolectric from the local album's device tab to a camera's album. Each
 * test first writes a folder tree and properties for AppRun.camera, logs in through
 * loggedInDeviceHub, then waits with app.until for lists, dialogs, toasts or files to change.
 * opened adds the steps into a folder and onto one file's full-screen page, and saved reads what
 * downloads wrote to the phone. The TemporaryFolder rule removes the files after each test, and
 * noDevice clears netdevice.config.
 */
package com.hikvision.thermal.presentation.searchandlogin

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import android.graphics.Bitmap
import com.github.chrisbanes.photoview.PhotoView
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment.RemoteAlbumHorizontalFragment
import hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment.RemoteAlbumManagerFragment
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import java.io.File

/**
 * The camera's own album: the local album's device tab opens the device hub (SearchDeviceFragment), which asks
 * to connect; a login from the search returns to it, the device's folders list (the stand-in device's album
 * folder, given by netdevice.config) and a folder opens with its files.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteAlbumTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()
    private val activity get() = app.activity

    /**
     * Writes the device's album: Pictures holds two files, the first holding picture (by default
     * 300 bytes counting up from 0 and wrapping as bytes), and Videos holds a 5000-byte
     * REC_0001.mp4 plus REC_0001.THM. The extra properties lines switch the remote-album
     * capability, point at the folder and name a file to refuse, empty by default. A second call
     * in the same test fails, because newFolder("album") finds the folder already there.
     */
    private fun device(supportsAlbum: Boolean = true, refused: String = "", picture: ByteArray = ByteArray(300) { it.toByte() }) {
        val album = folder.newFolder("album")
        File(album, "Pictures").mkdirs()
        File(album, "Pictures/IMG_0001.jpg").writeBytes(picture)
        File(album, "Pictures/IMG_0002.jpg").writeBytes(ByteArray(200) { (it * 3).toByte() })
        File(album, "Videos").mkdirs()
        File(album, "Videos/REC_0001.mp4").writeBytes(ByteArray(5000) { (it % 7).toByte() })
        File(album, "Videos/REC_0001.THM").writeBytes(ByteArray(100) { 1 })
        AppRun.camera(
            folder.newFile("device.properties"),
            more = "isapi.capabilities.DeviceCap.SysCap.isSupportSearchRemoteAlbum=$supportsAlbum\nalbum=${album.path}\nalbumRefused=$refused"
        )
    }

    @Before
    fun guideVideosPlay() {
        // Every media source the app sets gets a 1000 ms duration and no preparation delay, so the
        // guide's videos can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun noDevice() {
        // System properties outlive a test in the same JVM, so clearing this one keeps the next
        // test from finding this test's device.
        System.clearProperty("netdevice.config")
    }


    /** Start, agree privacy, pass the guide; the album card, its device tab: the hub; connect, the search, a login: back at the hub. */
    private fun loggedInDeviceHub(): SearchDeviceFragment {
        // Granted before the search starts, so the search's check of the multicast permission
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        app.home().requireView().findViewById<View>(ViewIds.imageManagerCard)!!.performClick()
        // The filter tab of the local album is its device tab, which opens SearchDeviceFragment,
        // and rl_connect there starts the connection.
        app.screen().requireView().findViewById<View>(hik.pm.service.albumlib.R.id.ly_navtab_filterimg)!!.performClick()
        (app.screen() as SearchDeviceFragment).requireView().findViewById<View>(R.id.rl_connect)!!.performClick()
        // Runs 600 ms of main-thread time so the screen change settles before the search is logged
        // in.
        app.idle(600)
        app.searchLogIn()
        app.navigatesTo("logged in, back to the device hub", R.id.searchDevicesFragment)
        return app.screen() as SearchDeviceFragment
    }

    @Test
    fun theDevicesFoldersListAndAFolderOpensWithItsFiles() {
        device()
        val hub = loggedInDeviceHub()
        val folders = hub.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
        // The folder list fills from the device asynchronously, and until polls the condition; two
        // rows mean both folders arrived.
        app.until("the device's folders list") { folders.childCount == 2 }
        val names = (0 until folders.childCount).map {
            folders.getChildAt(it).findViewById<TextView>(hik.pm.service.albumlib.R.id.tv_album_name)!!.text.toString()
        }
        assertEquals(listOf("Pictures", "Videos"), names)
        // The hub's album area is VISIBLE here, where the album is supported, and GONE in the next
        // test, where the device is refused.
        assertEquals(View.VISIBLE, hub.requireView().findViewById<View>(ViewIds.constraintLayout)!!.visibility)

        folders.getChildAt(0).performClick()
        app.idle()
        val manager = app.screen() as RemoteAlbumManagerFragment
        val days = manager.requireView().findViewById<RecyclerView>(RemoteAlbumManagerFragment.LIST_ID)!!
        // Both pictures fall into one date group, a single row of the outer list, whose inner
        // rv_album holds two items.
        app.until("the folder's files list") { days.childCount == 1 && (days.getChildAt(0).findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.rv_album)!!.childCount == 2) }
        assertEquals(listOf("IMG_0001.jpg", "IMG_0002.jpg"), manager.remoteAlbumViewModel.fileList.map { it.name }.sorted())
        // The whole 300-byte picture came back in the model's jpegBuffer.
        assertEquals(300, manager.remoteAlbumViewModel.fileList.first { it.name == "IMG_0001.jpg" }.jpegBuffer!!.size)
    }

    @Test
    fun aDeviceWithoutTheRemoteAlbumIsRefusedWithTheCodesMessage() {
        device(supportsAlbum = false)
        val hub = loggedInDeviceHub()
        // After login the refusal arrives as a dialog, and its message is the app's own string for
        // an unsupported remote album.
        app.until("the hint shows") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val hint = ShadowDialog.getLatestDialog()
        assertEquals(
            activity.getString(R.string.TheCurrentDeviceDoesNotSupportTheRemoteAlbumFunction),
            hint.findViewById<TextView>(hik.common.ui.uicommon.R.id.bottom_dialog_message)!!.text.toString()
        )
        // When refused, the hub keeps its connect row and hides the album area.
        assertEquals(View.VISIBLE, hub.requireView().findViewById<View>(ViewIds.rlConnect)!!.visibility)
        assertEquals(View.GONE, hub.requireView().findViewById<View>(ViewIds.constraintLayout)!!.visibility)
    }

    private val albumId = hik.pm.service.albumlib.R.id.rv_album

    /** After login, the device folder [index] (0 Pictures, 1 Videos) opened and its file [name] tapped. */
    private fun opened(index: Int, name: String): RemoteAlbumHorizontalFragment {
        val folders = loggedInDeviceHub().requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
        app.until("the device's folders list") { folders.childCount == 2 }
        folders.getChildAt(index).performClick()
        app.idle()
        val manager = app.screen() as RemoteAlbumManagerFragment
        val days = manager.requireView().findViewById<RecyclerView>(RemoteAlbumManagerFragment.LIST_ID)!!
        // Waits for any count of files, so the same helper serves either folder.
        app.until("the folder's files list") { days.childCount == 1 && days.getChildAt(0).findViewById<RecyclerView>(albumId)!!.childCount > 0 }
        // The row is found by the file's position in the model's fileList, so the inner list must
        // show files in that order. A name not in the list gives -1, getChildAt returns null and
        // the click fails.
        val at = manager.remoteAlbumViewModel.fileList.indexOfFirst { it.name == name }
        days.getChildAt(0).findViewById<RecyclerView>(albumId)!!.getChildAt(at)
            .findViewById<View>(hik.pm.service.albumlib.R.id.item_container)!!.performClick()
        // navigatesTo waits until the full-screen page is the navigation destination.
        app.navigatesTo("the file opens full screen", R.id.remoteAlbumHorizontalFragment)
        return app.screen() as RemoteAlbumHorizontalFragment
    }

    /**
     * Clicks, then runs 600 ms of main-thread time, so the work and dialogs the click posts happen
     * before the test checks them.
     */
    private fun RemoteAlbumHorizontalFragment.click(id: Int) =
        requireView().findViewById<View>(id)!!.performClick().also { app.idle(600) }

    /**
     * Lists every regular file under the app's external files directory dir, subfolders included,
     * to show what a download wrote on the phone.
     */
    private fun saved(dir: String) = ScopedStorageManager.getInstance().getExternalFilesFile(dir).walk().filter { it.isFile }.toList()

    @Test
    fun aTappedPictureOpensFullScreenAndShows() {
        // A real 40 by 30 JPEG, because PhotoView only gets a drawable if the bytes decode, and
        // the default counting bytes do not start like a JPEG.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        device(picture = jpeg)
        val page = opened(0, "IMG_0001.jpg")
        val v = page.requireView()
        assertEquals("IMG_0001.jpg", v.findViewById<TextView>(hik.pm.service.albumlib.R.id.album_horizontal_name)!!.text.toString())
        val pager = v.findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.albumHorizontalRV)!!
        // The drawable is set asynchronously, so the test polls the first page of the pager until
        // it appears.
        app.until("the picture shows") { pager.getChildAt(0)?.findViewById<PhotoView>(hik.pm.service.albumlib.R.id.photoView)?.drawable != null }
    }

    @Test
    fun aVideoIsDownloadedToThePhoneWhileTheWaitShows() {
        device()
        val page = opened(1, "REC_0001.mp4")
        page.requireView().findViewById<View>(hik.pm.service.albumlib.R.id.share_video)!!.performClick()
        // The wait dialog is already showing when the share click returns, before the download
        // ends.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        // The success toast marks the end of the save, and by then the wait must be closed.
        app.until("the download is saved") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.album_lib_save_success) }
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        // single fails unless exactly one file sits under record, and its bytes must match the
        // device's file byte for byte.
        val file = saved("/record").single()
        assertEquals(File(folder.root, "album/Videos/REC_0001.mp4").readBytes().toList(), file.readBytes().toList())
        page.click(hik.pm.service.albumlib.R.id.albumHorizontalBack)
        // Back from the page returns to the folder's file list.
        assertEquals(R.id.remoteAlbumManagerFragment, app.destination())
    }

    /**
     * Overwrites REC_0001.mp4 through a DataOutputStream: the four ASCII header bytes, then width
     * 160 and height 120 as big-endian 4-byte ints, then 50 frames of 160 * 120 = 19200 bytes.
     * Each byte is p / 160, which is its row number from 0 to 119, so the file is 4 + 8 + 50 *
     * 19200 = 960012 bytes.
     */
    private fun recording() {
        device()
        java.io.DataOutputStream(File(folder.root, "album/Videos/REC_0001.mp4").outputStream()).use { out ->
            out.writeBytes("Y8FR")
            out.writeInt(160)
            out.writeInt(120)
            repeat(50) { out.write(ByteArray(160 * 120) { p -> (p / 160).toByte() }) }
        }
    }

    /** A camera video's play button downloads it and plays it on its page, its length shown. */
    @Test
    @org.robolectric.annotation.Config(shadows = [com.hikvision.thermal.ShadowLiveSurfaceView::class])
    fun aCameraVideoPlaysOnItsPage() {
        // These tests run with ShadowLiveSurfaceView, so the player's SurfaceView holder hands out
        // a real Surface.
        recording()
        val pages = opened(1, "REC_0001.mp4").requireView().findViewById<RecyclerView>(hik.pm.service.albumlib.R.id.albumHorizontalRV)!!
        // The first pager child is the video's page, and its data binding exposes the play button,
        // the entry with its playing flag, and the time text.
        val video = androidx.databinding.DataBindingUtil.getBinding<hik.pm.service.albumlib.databinding.VideoPlayerBinding>(pages.getChildAt(0))!!
        video.captureButton.performClick()
        app.until("the video plays on its page") { video.entry!!.isVideoPlaying.get() }
        // 00:02 is the length shown for the 50-frame recording.
        assertEquals("00:02", video.timeText.text.toString())
    }

    /** The camera's recording (its stream: the "Y8FR" header, then 50 grey 160x120 pictures, 2 s) downloaded plays in the album. */
    @Test
    @org.robolectric.annotation.Config(shadows = [com.hikvision.thermal.ShadowLiveSurfaceView::class])
    fun aDownloadedVideoPlaysInTheAlbum() {
        recording()
        opened(1, "REC_0001.mp4").requireView().findViewById<View>(hik.pm.service.albumlib.R.id.share_video)!!.performClick()
        app.until("the download is saved") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.album_lib_save_success) }
        // back through the file and the folder to the device hub, whose album tab opens the local album
        app.until("back at the hub") { (app.screen() is SearchDeviceFragment).also { if (!it) activity.onBackPressedDispatcher.onBackPressed() } }

        assertEquals(2L, app.videoPlaysInTheAlbum())
    }

    @Test
    fun aDownloadTheDeviceRefusesSavesNothingAndReportsItsError() {
        // The properties name REC_0001.mp4 as refused, so the device turns down its download.
        device(refused = "REC_0001.mp4")
        val page = opened(1, "REC_0001.mp4")
        page.click(hik.pm.service.albumlib.R.id.share_video)
        // The view model is read at activity scope, and the refusal's code 2 is expected to arrive
        // in this instance.
        val model = ViewModelProvider(activity)[RemoteAlbumViewModel::class.java]
        app.until("the device's refusal comes back") { model.getErrorCode().value == 2 }
        app.until("the wait closes") { !ShadowDialog.getLatestDialog().isShowing }
        // A failed download must not show the save toast, and the record folder stays empty.
        assertNotEquals(activity.getString(R.string.album_lib_save_success), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<File>(), saved("/record"))
    }

    @Test
    fun deleteRemovesTheFileFromTheDevicesList() {
        device()
        val page = opened(0, "IMG_0001.jpg")
        page.click(hik.pm.service.albumlib.R.id.delete)
        // The confirmation is a bottom dialog, and its positive button sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(hik.common.ui.uicommon.R.id.bottom_dialog_positive)!!.performClick()
        // the delete request runs off the main thread
        app.until("the device deletes the file") { !File(folder.root, "album/Pictures/IMG_0001.jpg").exists() }
        page.click(hik.pm.service.albumlib.R.id.albumHorizontalBack)
        val manager = app.screen() as RemoteAlbumManagerFragment
        val days = manager.requireView().findViewById<RecyclerView>(RemoteAlbumManagerFragment.LIST_ID)!!
        // Back on the folder, the list refreshes to its one remaining picture.
        app.until("the folder lists what is left") { days.childCount == 1 && days.getChildAt(0).findViewById<RecyclerView>(albumId)!!.childCount == 1 }
        assertEquals(listOf("IMG_0002.jpg"), manager.remoteAlbumViewModel.fileList.map { it.name })
    }

    @Test
    fun chosenFilesDownloadWithTheirCountInTheProgressBox() {
        device()
        val folders = loggedInDeviceHub().requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
        app.until("the device's folders list") { folders.childCount == 2 }
        folders.getChildAt(1).performClick()
        app.idle()
        val v = (app.screen() as RemoteAlbumManagerFragment).requireView()
        val days = v.findViewById<RecyclerView>(RemoteAlbumManagerFragment.LIST_ID)!!
        app.until("the folder's files list") { days.childCount == 1 }
        // The first download tap switches the list into choosing mode, the date row's select icon
        // then picks every file of that date, and the second tap starts the download.
        v.findViewById<View>(RemoteAlbumManagerFragment.DOWNLOAD_ID)!!.performClick()
        app.idle()
        days.getChildAt(0).findViewById<View>(hik.pm.service.albumlib.R.id.iv_select_date)!!.performClick()
        app.idle()
        v.findViewById<View>(RemoteAlbumManagerFragment.DOWNLOAD_ID)!!.performClick()
        val box = ShadowDialog.getLatestDialog()
        // The box counts files, 0 of 1 at the start and 1 of 1 once it closes, because the chosen
        // date holds one listed file.
        assertEquals("0/1", box.findViewById<TextView>(hik.common.ui.uicommon.ViewIds.progressText)!!.text.toString())
        app.until("the download ends") { !box.isShowing }
        assertEquals("1/1", box.findViewById<TextView>(hik.common.ui.uicommon.ViewIds.progressText)!!.text.toString())
        // The one saved file must equal the device's REC_0001.mp4.
        assertEquals(File(folder.root, "album/Videos/REC_0001.mp4").readBytes().toList(), saved("/record").single().readBytes().toList())
    }
}
