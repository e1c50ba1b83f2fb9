/*
 * Runs AlbumListViewModel's delete on a hand-built list, with a repository that records the files
 * it is asked to delete.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.FileEntity
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtOutput
import hik.common.yyrj.businesscommon.Resource2
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlbumListViewModelTest {

    /**
     * Every other call answers false or a Single that never emits, so deleteFiles is the only call
     * with an effect the test can see.
     */
    private class RecordingRepository : AlbumRepository {
        val deleted = mutableListOf<FileEntity>()
        override fun init(olmtInitData: OlmtInitData) = false
        override fun decomposeOfflineFile(filePath: String): Single<OfflinePicInfoV2> = Single.never()
        override fun release() {}
        override fun getThumbnailPath(context: Context): Single<String> = Single.never()
        override fun getAlbumDateGroups(dirPath: String, context: Context): Single<List<AlbumDateGroup>> = Single.never()
        override fun process(olmtInput: OlmtInput, needIspProcess: Boolean, needToUpdateMatrix: Boolean): Single<OlmtOutput> = Single.never()
        override fun deleteFiles(fileEntities: List<FileEntity>, context: Context) { deleted.addAll(fileEntities) }
    }

    /**
     * selectable marks a date header; a file row leaves it unset and carries its path in
     * videoPath.
     */
    private fun header(date: String) = AlbumItemViewModel().apply { selectable = true; this.date = date }
    private fun file(date: String, path: String) = AlbumItemViewModel().apply { this.date = date; videoPath = ObservableField(path) }

    /** The pager's delete (AlbumHorizontalFragment), which no job test walks: a date's last file takes its header along. */
    @Test
    fun deletingTheLastFileOfADateRemovesItsHeaderAndTheFile() {
        val repository = RecordingRepository()
        val viewModel = AlbumListViewModel(RuntimeEnvironment.getApplication(), repository)
        val h1 = header("2024-01-01"); val a = file("2024-01-01", "/album/a.jpg"); h1.subItems.add(a)
        val h2 = header("2024-01-02"); val b = file("2024-01-02", "/album/b.jpg"); val c = file("2024-01-02", "/album/c.jpg")
        h2.subItems.addAll(listOf(b, c))
        // The flat list puts each header before its files: h1, a, h2, b, c, with subItems tying
        // each file to its header.
        val list = ObservableArrayList<AlbumItemViewModel>().apply { addAll(listOf(h1, a, h2, b, c)) }
        viewModel.getAlbumList().value = Resource2.success(list)

        // a is the only file of 2024-01-01, so its header h1 goes with it.
        viewModel.deleteAlbumItem(a)
        // Deleting b leaves c under 2024-01-02, so h2 stays.
        viewModel.deleteAlbumItem(b)

        assertEquals(listOf(h2, c), viewModel.getAlbumList().value!!.data!!.toList())
        // The repository is asked to delete the files in the order of the calls.
        assertEquals(listOf("/album/a.jpg", "/album/b.jpg"), repository.deleted.map { it.filePath })
    }
}
