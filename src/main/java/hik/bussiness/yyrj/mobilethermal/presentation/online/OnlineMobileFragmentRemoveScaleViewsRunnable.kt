/*
 * Works only on views found by id in the fragment's current view, and passes on the picture
 * reference it shares with the scale transition target and the load action.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.view.View
import android.widget.ImageView
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.widget.InteruptTouchEventRL
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer
import hik.common.yyrj.uicommon.anim.animateToPreview
import kotlin.jvm.internal.Ref

/**
 * 恢复触摸、移除缩放视图，再播放飞向预览按钮的动画。
 */
internal class OnlineMobileFragmentRemoveScaleViewsRunnable(
    private val fragment: OnlineMobileFragment,
    private val pictureRef: Ref.ObjectRef<String?>,
) : Runnable {
    override fun run() {
        // A delayed run after the view is destroyed, or one where the parent container is missing,
        // returns without doing anything.
        val view = fragment.view ?: return
        if (view.findViewById<InteruptTouchEventRL>(R.id.parentContainer) == null) return
        // Touch capture was switched on by the scale transition target when the animation began;
        // turning it off here hands touches back to the screen.
        view.findViewById<InteruptTouchEventRL>(R.id.parentContainer)!!.capture = false
        val rl = view.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!
        // The views are looked up by the tags the scale transition target gave them, so those tag
        // strings must stay the same in both places.
        rl.removeView(view.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!.findViewWithTag<View>("SCALE_TEXT_TAG"))
        rl.removeView(view.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!.findViewWithTag<View>("SCALE_IMAGE_TAG"))
        // The animator pair is handed to the fragment to keep, and the load action runs when the
        // fly animation ends.
        fragment.setAnimatorPair(view.findViewById<InteruptTouchEventRL>(R.id.parentContainer)!!
            .animateToPreview(fragment.getBinding().animationImage, view.findViewById<ImageView>(R.id.picturePreviewBtn)!!,
                onEnd = OnlineMobileFragmentLoadPictureAction(fragment, pictureRef)))
    }
}
