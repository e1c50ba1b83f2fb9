/*
 * Adapts the three-string save callback to Rx: only the picture path is emitted, through onNext.
 */
package hik.business.yyrj.tvisiononline.presentation

/**
 * 缩略图保存回调。
 */
internal class ThumbnailSaveCallback(
        private val emitter: io.reactivex.ObservableEmitter<String>
) : (String, String, String) -> Unit {

    override operator fun invoke(fileName: String, picturePath: String, thumbnailsFilePath: String) {
        emitter.onNext(picturePath)
    }
}
