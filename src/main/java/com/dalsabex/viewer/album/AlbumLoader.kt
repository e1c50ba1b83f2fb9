/*
 * Scans MediaStore for images and MP4 videos and groups them by bucket id into the shared folders
 * list. reload clears that list, then runs loadImages and loadVideos in that order. Videos
 * therefore join albums already built from images, and buckets that hold only videos are appended
 * at the end. Each row becomes an ImageItem with its file path, a content URI built from the row
 * id, and a thumbnail path found through one extra query per item.
 */
package com.dalsabex.viewer.album

import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils
import com.dalsabex.viewer.album.model.AlbumItem
import com.dalsabex.viewer.album.model.ImageItem
import java.io.File

object AlbumLoader {

    /**
     * Shared album list that FolderAdapter reads by position. Each album's imageItems hold its
     * images first, newest taken first, then its MP4 videos. The list is changed in place, so
     * readers see it empty between the clear and the loads in reload.
     */
    val folders = mutableListOf<AlbumItem>()

    /**
     * This projection includes the WIDTH and HEIGHT columns read in loadImages.
     */
    private val IMAGE_PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.ORIENTATION,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
    )

    /**
     * This projection also includes the WIDTH and HEIGHT columns read in loadVideos.
     */
    private val VIDEO_PROJECTION = arrayOf(
        MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.RESOLUTION,
        MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT
    )

    /**
     * getImageThumbPath needs only the owning image id and the thumbnail file path.
     */
    private val IMAGE_THUMB_PROJECTION = arrayOf(
        MediaStore.Images.Thumbnails.IMAGE_ID,
        MediaStore.Images.Thumbnails.DATA,
    )

    /**
     * Same shape as the image thumbnail projection, keyed by video id, for getVideoThumbPath.
     */
    private val VIDEO_THUMB_PROJECTION = arrayOf(
        MediaStore.Video.Thumbnails.VIDEO_ID,
        MediaStore.Video.Thumbnails.DATA,
    )

    /**
     * Appends one ImageItem per existing image file and creates an album the first time a bucket
     * id is seen. Rows arrive with the newest DATE_TAKEN first, so each album's first item is its
     * newest image.
     */
    private fun loadImages(context: Context) {
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            IMAGE_PROJECTION,
            null,
            null,
            MediaStore.Images.ImageColumns.DATE_TAKEN  + " DESC"
        )

        // With no cursor no images are added, and reload still goes on to load videos.
        if (cursor == null){
            return
        }

        while (cursor.moveToNext()) {
            var tmp: Long?
            var columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            // Every column is read so that it may be null, then given a default when copied into
            // the item: empty string for text, zero for numbers.
            val id = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val displayName = if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
            tmp = if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)
            val bucketId = tmp

            columnIndex =
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val bucketDisplayName = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            ))

            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val mimeType = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            ))
            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val width = if (cursor.isNull(columnIndex)) null else cursor.getInt(
                columnIndex
            )
            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            val height = if (cursor.isNull(columnIndex)) null else cursor.getInt(
                columnIndex
            )

            // A null DATA path returns from the whole method, so no later rows are read. A missing
            // file, checked below, skips only its own row.
            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val path = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            )) ?: return

            val file = File(path)
            if (!file.exists()) {
                continue
            }
            // A path with no parent directory also ends the scan.
            file.parentFile?.name ?: return

            // The URI is the images collection URI with the row id appended as a path segment; id
            // 42 gives the collection URI followed by /42.
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendPath(id.toString()).build().toString()

            if (TextUtils.isEmpty(uri)) {
                continue
            }

            // The thumbnail path is empty when no thumbnail row has data; the adapters then load
            // uri instead.
            val item = ImageItem()
            item.name = displayName ?: ""
            item.path = (path)
            item.uri = (uri)
            item.mimeType = (mimeType ?: "")
            // getImageThumbPath looks up the thumbnail row for this id.
            item.thumbnailUri = (getImageThumbPath(context, id ?: 0))
            item.width = (width ?: 0)
            item.height = (height ?: 0)

            // This is a linear search over all albums. A null bucket id never matches, so each
            // such row gets a new album with id 0 and an empty name; two images with no bucket
            // give two separate albums.
            var targetAlbum: AlbumItem? = null
            for (albumItem in folders) {
                if (bucketId != null && albumItem.id == bucketId) {
                    targetAlbum = albumItem
                    break
                }
            }
            if (targetAlbum == null) {
                val albumItem = AlbumItem()
                albumItem.id = (bucketId ?: 0)
                albumItem.name = (bucketDisplayName ?: "")
                albumItem.imageItems = ArrayList()
                folders.add(albumItem)
                targetAlbum = albumItem
            }
            // A new album is registered before the item is added, so the first row seen for a
            // bucket becomes that album's first entry and cover.
            targetAlbum.imageItems.add(item)
        }
        cursor.close()
    }

    /**
     * Uses the same per-row mapping as loadImages, but only for MIME type video/mp4 and with no
     * sort order, so videos keep the provider's default order.
     */
    private fun loadVideos(context: Context) {
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            VIDEO_PROJECTION, MediaStore.Files.FileColumns.MIME_TYPE + "=?",
          arrayOf("video/mp4"),null
        )

        if (cursor == null) {
            return
        }

        while (cursor.moveToNext()) {
            var columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val id = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val displayName = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            ))

            columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)
            val bucketId = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex =
                cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
            val bucketDisplayName = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            ))

            columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)
            val resolution =
                if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)

            columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)
            val size = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val mimeType = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            ))
            columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
            val duration = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
            val dateModified = if (cursor.isNull(columnIndex)) null else cursor.getLong(
                columnIndex
            )

            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val width = if (cursor.isNull(columnIndex)) null else cursor.getInt(
                columnIndex
            )
            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            var height = if (cursor.isNull(columnIndex)) null else cursor.getInt(
                columnIndex
            )

            // As with images, a null path ends the video scan and a missing file skips one row.
            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val path = (if (cursor.isNull(columnIndex)) null else cursor.getString(
                columnIndex
            )) ?: return

            val file = File(path)
            if (!file.exists()) {
                continue
            }
            file.parentFile?.name ?: return

            val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendPath(id.toString()).build().toString()

            if (TextUtils.isEmpty(uri)) {
                continue
            }

            val item = ImageItem()
            item.name = (displayName ?: "")
            item.path = (path)
            item.uri = (uri)
            item.mimeType = (mimeType ?: "")
            // getVideoThumbPath looks up the thumbnail row for this id.
            item.thumbnailUri = (getVideoThumbPath(context, id ?: 0))
            // For a zero size, MultiTypeMediaAdapter's ThumbnailTarget fills in the decoded frame
            // size, which the player surface needs for its height.
            item.width = ((width ?: 0))
            item.height = ((height ?: 0))

            // The search also finds albums that loadImages created, so a bucket with both kinds
            // shares one AlbumItem, with its videos placed after its images.
            var targetAlbum: AlbumItem? = null
            for (albumItem in folders) {
                if (bucketId != null && albumItem.id == bucketId) {
                    targetAlbum = albumItem
                    break
                }
            }
            if (targetAlbum == null) {
                val albumItem = AlbumItem()
                albumItem.id = (bucketId ?: 0)
                albumItem.name= (bucketDisplayName ?: "")
                albumItem.imageItems = mutableListOf()
                folders.add(albumItem)
                targetAlbum = albumItem
            }
            targetAlbum.imageItems.add(item)
        }
        cursor.close()

    }

    // Returns the data path of the last thumbnail row for id; a null path counts as ""
    fun getImageThumbPath(context: Context, id: Long): String {
        // Called once for each loaded image, so loading N images runs N extra queries.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            IMAGE_THUMB_PROJECTION, MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
            arrayOf(id.toString()), null
        )

        var path = ""
        if (cursor != null) {
            // Each row overwrites path, so the last row wins. A later row with a null path resets
            // an earlier path to empty.
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA)
                path = (if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)) ?: ""
            }
            cursor.close()
        }
        return path
    }


    // Returns the data path of the last thumbnail row for id; a null path counts as ""
    fun getVideoThumbPath(context: Context, id: Long): String {
        // Works like getImageThumbPath but queries the video thumbnails table, with the same
        // last-row rule.
        val cursor = context.contentResolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            VIDEO_THUMB_PROJECTION, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
            arrayOf(id.toString()), null
        )

        var path = ""
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)
                path = (if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)) ?: ""
            }
            cursor.close()
        }
        return path
    }


    /**
     * Clearing first stops repeated calls from duplicating items. Images must load before videos
     * so that videos join the albums the images created. Both queries run synchronously on the
     * caller's thread.
     */
    fun reload(context: Context){
        folders.clear()
        loadImages(context)
        loadVideos(context)
    }

}
