/*
 * Opens a system chooser for openable content whose MIME type comes from the given FileType. The
 * pick comes back through onActivityResult with requestCode.
 */
package hik.common.yyrj.businesscommon.utils

import android.app.Activity
import android.content.Intent

fun Activity.startFilePicker(type:FileType,requestCode:Int){
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = type.mimeType
    this.startActivityForResult(
        Intent.createChooser(intent,"chooseFile"),
        requestCode
    )
}
