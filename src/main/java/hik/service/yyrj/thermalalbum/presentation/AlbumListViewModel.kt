package hik.service.yyrj.thermalalbum.presentation

import android.view.View
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.uicommon.util.ToastUtils
import hik.pm.service.albumlib.R

class AlbumListViewModel {

    /**
     * 关闭对话框
     */
    private object DismissDialogAction : (BottomDialog) -> Unit {
        override fun invoke(dialog: BottomDialog) {
            dialog.dismiss()
        }
    }

    /**
     * 保存到相册
     */
    private suspend fun saveToAlbum(list: MutableList<AlbumItemViewModel>, view: View) {
        // Pictures are saved under their name with ".raw" replaced by ".jpg", e.g. "a.raw" becomes
        // "a.jpg"; videos keep their name. Items with a null name are skipped, but a null path
        // field throws at the cast.
        for (photo in list) {
            if (photo.mediaType == MediaType.PICTURE) {
                photo.fileName.get()?.let { name ->
                    //图片以jpg扩展名保存
                    ScopedStorageManager.instance.saveImage(
                        photo.picturePath.get() as String,
                        name.replace(".raw", ".jpg")
                    )
                }
            } else {
                photo.fileName.get()?.let { name ->
                    ScopedStorageManager.instance.saveVideo(
                        photo.videoPath.get() as String,
                        name
                    )
                }
            }
        }
        // The toast is shown once after the whole list, not per item.
        ToastUtils.showToast(
            view.context,
            view.context.getString(R.string.SavedToPhoneAlbum)
        )
    }

}
