/*
 * Contract for the album data layer: init and release bracket the native thermal library that
 * decomposeOfflineFile and process use, and the other calls list media by date, find the first
 * album's thumbnail and delete files. init, release and deleteFiles return directly, and the rest
 * return Singles.
 */
package app.thermal.album.data

import android.content.Context
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtOutput
import io.reactivex.Single
import hik.service.yyrj.thermalalbum.presentation.AlbumDateGroup

interface AlbumRepository {
     fun init(olmtInitData: OlmtInitData): Boolean

     fun decomposeOfflineFile(filePath: String): Single<OfflinePicInfoV2>

     fun release()

     fun getThumbnailPath(context: Context): Single<String>

     fun getAlbumDateGroups(dirPath: String, context: Context): Single<List<AlbumDateGroup>>

     fun process(olmtInput: OlmtInput, needIspProcess: Boolean, needToUpdateMatrix: Boolean): Single<OlmtOutput>

     fun deleteFiles(fileEntities: List<FileEntity>, context: Context)
}
