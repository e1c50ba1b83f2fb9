/*
 * Turns a File into a Uri: from API 24 through a FileProvider whose authority is the package name
 * plus ".fileprovider", earlier as a plain file Uri.
 */
package app.fileutil

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileUriHelper {
    fun getFileUri(context: Context, file: File): Uri {
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        return uri

    }
}
