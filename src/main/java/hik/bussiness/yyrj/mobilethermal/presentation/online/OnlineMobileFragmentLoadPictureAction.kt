/*
 * Runs as the end callback of the fly-to-preview animation started in the removal runnable, so the
 * preview button shows the captured picture only after the image has landed.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.common.base.util.log.Logger
import hik.bussiness.yyrj.mobilethermal.R
import kotlin.jvm.internal.Ref

/**
 * 把拍摄的图片加载到预览按钮上。
 */
internal class OnlineMobileFragmentLoadPictureAction(
    private val fragment: OnlineMobileFragment,
    private val pictureRef: Ref.ObjectRef<String?>,
) : () -> Unit {
    override fun invoke() {
        // Returns early, with an info log, when the fragment's view is gone or has no picture text
        // view.
        if (fragment.view?.findViewById<View>(R.id.pictureTextView) == null) {
            Logger.info("OnlineMobileFragment", "pictureTextView is null")
            return
        }
        // The path is read from the shared reference when this runs, so it sees any value set
        // after the action was built.
        Glide.with(fragment.requireContext()).load(pictureRef.element)
            .into(fragment.view?.findViewById<ImageView>(R.id.picturePreviewBtn)!!)
    }
}
