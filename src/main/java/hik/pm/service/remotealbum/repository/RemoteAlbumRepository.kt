package hik.pm.service.remotealbum.repository

import android.content.Context
import android.util.LruCache
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus
import hik.pm.service.remotealbum.model.MediaType
import hik.pm.service.remotealbum.model.SaveState

/**
 * Access to the pictures and recordings stored on a logged-in device: loading them into a cache,
 * saving them to the phone and deleting them on the device.
 */
interface RemoteAlbumRepository {

    /** Loads the entry's picture or video data of the device session [userId] into [lruCache]. */
    suspend fun loadRemoteFile(
        mediaType: MediaType,
        userId: Int,
        entry: RemoteAlbumEntry, lruCache: LruCache<String, ByteArray?>
    )

    /** Saves the pictures one by one, reporting the state after each. */
    fun saveEntriesState(
        pictureList: List<RemoteAlbumEntry>,
        application: Context,
        onSaveState: (SaveState, ByteArray?) -> Unit
    )

    /** Saves the recordings one by one, reporting the state, saved path and thumbnail after each. */
    suspend fun saveVideos(
        context: Context, list: List<RemoteAlbumEntry>, userId: Int, saveInPublicStorage: Boolean, onSaveState: (SaveState, String?, ByteArray?) -> Unit,
    )

    /** Sends the device's delete request with the given JSON body. */
    fun deleteStorageFile(album: String): Outcome<ResponseStatus>
}
