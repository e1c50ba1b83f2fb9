/*
 * Shares album files through the system chooser. shareFiles converts items to URIs, sharing a
 * .jpeg cache copy for encrypted pictures. It picks a ShareType from the video count and passes
 * the list to startShareIntent, which chooses single or multiple send. shareFile sends one path
 * directly.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.fileutil.FileUriHelper
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Sends one file with a wildcard type. An Activity context gets startActivityForResult with
 * requestCode; any other context gets plain startActivity.
 */
fun shareFile(context: Context, filePath: String, requestCode: Int) {
    val intentAction = Intent(Intent.ACTION_SEND)
    intentAction.type = "*/*"
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        // Assigning flags replaces earlier ones; NEW_TASK is added afterwards, so it is kept on
        // every version.
        intentAction.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    }
    intentAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val uri = FileUriHelper.getFileUri(context, File(filePath))
    intentAction.putExtra(Intent.EXTRA_STREAM, uri)

    if (context is Activity) {
        context.startActivityForResult(Intent.createChooser(intentAction, ""), requestCode)
    } else {
        context.startActivity(Intent.createChooser(intentAction, ""))
    }
}

fun shareFiles(shareList: MutableList<AlbumItemViewModel>, context: Activity, requestCode: Int) {
    // An empty list shares nothing and opens no chooser.
    if (shareList.isNullOrEmpty()) return

    val pathList = ArrayList<Uri>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

        shareList.forEach { item ->
            var uri: Uri? = null
            when (item.mediaType) {
                MediaType.PICTURE -> {

                    val filePath = item.videoPath.get()

                    // If fileName holds null, the !! throws.
                    val rawPath = ScopedStorageManager.INSTANCE.getCachePath(item.fileName.get()!!, true)
                    // Encrypted pictures are copied to the cache path and that copy is shared;
                    // other pictures share their own path.
                    if (item.isEncrypted()) {
                        copyFile(filePath.toString(), rawPath.replace(".raw", ".jpeg", false))
                        uri = getShareUri(File(rawPath.replace(".raw", ".jpeg", false)), context)
                    } else {
                        uri = getShareUri(File(filePath), context)

                    }
                }

                MediaType.VIDEO -> {

                    uri = getShareUriQuiet(File(item.videoPath.get()), context)
                }
            }
            if (uri == null) {
                return@forEach
            }
            pathList.add(uri)
        }
    } else {
        // Below Android N, each item's path becomes a file URI via Uri.fromFile, whatever its
        // media type.
        shareList.forEach { item ->
            val uri = Uri.fromFile(File(item.videoPath.get()))
            pathList.add(uri)
        }
    }

    val videoList = ArrayList<AlbumItemViewModel>()
    shareList.forEach { item ->
        if (item.mediaType == MediaType.VIDEO) {
            videoList.add(item)
        }
    }
    if (pathList.isNotEmpty()) {

        // If some but not all items are videos (1 of 3, for example), the type is PictureAndVideo;
        // if all are videos, it is Video; if none are, it is Picture. The counts use shareList,
        // not the collected URIs.
        startShareIntent(requestCode, context, if (videoList.isNotEmpty() && videoList.size != shareList.size) ShareType.PictureAndVideo else if (videoList.isNotEmpty()) ShareType.Video else ShareType.Picture, pathList)
    }
}

private fun getShareUri(file: File, context: Context): Uri {
    val filePath = file.absolutePath

    val fileUri = FileUriHelper.getFileUri(context, file)
    return fileUri
}

private fun getShareUriQuiet(file: File, context: Context): Uri {
    val fileUri = FileUriHelper.getFileUri(context, file)
    return fileUri
}

/**
 * Copies in 1024-byte chunks until read returns -1, truncating any existing target. Returns false
 * only when the source is missing; I/O errors propagate as exceptions.
 */
fun copyFile(oldFilePath: String, newFilePath: String): Boolean {

    val oldFile = File(oldFilePath)
    if (!oldFile.exists()) return false
    val inputStream = FileInputStream(oldFile)
    val outputStream = FileOutputStream(newFilePath)
    val buffer = ByteArray(1024)
    var read = true
    var len = 0
    while (read) {
        len = inputStream.read(buffer)
        if (len == -1) {
            read = false
        } else {
            outputStream.write(buffer, 0, len)
        }
    }
    inputStream.close()
    outputStream.close()

    return true
}

private fun startShareIntent(requestCode: Int, activity: Activity, shareType: ShareType, list: ArrayList<Uri>) {
    // Two or more URIs use ACTION_SEND_MULTIPLE with an ArrayList extra. One URI uses ACTION_SEND
    // with a single extra, so the list must not be empty, since list[0] would throw.
    val shareIntent = if (list.size > 1) {
        Intent(Intent.ACTION_SEND_MULTIPLE)
    } else {
        Intent(Intent.ACTION_SEND)
    }
    when (shareType) {
        ShareType.Picture -> {
            shareIntent.type = "image/*"
        }
        ShareType.Video -> {
            shareIntent.type = "video/*"
        }
        ShareType.PictureAndVideo -> {
            shareIntent.type = "*/*"
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    } else {
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (list.size > 1) {
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
    } else {
        shareIntent.putExtra(Intent.EXTRA_STREAM, list[0])
    }
    activity.startActivityForResult(Intent.createChooser(shareIntent, ""), requestCode)
}
