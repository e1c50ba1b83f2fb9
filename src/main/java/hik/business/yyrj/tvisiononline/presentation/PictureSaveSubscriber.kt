/*
 * Each subscription starts saving the held picture through PictureUtils, and a
 * ThumbnailSaveCallback wrapping the emitter pushes the saved picture's path downstream.
 */
package hik.business.yyrj.tvisiononline.presentation

import app.common.core.base.picture.PictureUtils
import app.device.sdk.media.core.data.picture.PictureInfo
import app.device.sdk.media.core.data.record.RecordInfo

/**
 * 订阅图片保存回调。
 */
internal class PictureSaveSubscriber(
        record: RecordInfo,
        private val picture: PictureInfo
) : io.reactivex.ObservableOnSubscribe<String> {

    override fun subscribe(it: io.reactivex.ObservableEmitter<String>) {
        /* 保存图片。*/
        PictureUtils.savePicture(picture, ThumbnailSaveCallback(it))
    }
}
