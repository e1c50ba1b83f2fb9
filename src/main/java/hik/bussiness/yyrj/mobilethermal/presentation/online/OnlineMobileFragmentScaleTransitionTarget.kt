/*
 * Starts a timed sequence on the fragment's rectangle container once the resource is ready: a copy
 * of the animation image shrinks to half size over 300 ms, a scale text view half the container's
 * size is added at 300 ms, and at 500 ms the removal runnable clears both and starts the fly
 * animation. The picture reference is passed on unchanged to the runnables that need it.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.widget.InteruptTouchEventRL
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.widget.RelativeLayout
import com.common.base.util.log.Logger
import kotlin.jvm.internal.Ref

/**
 * 图片加载完成后播放缩放动画，随后移除缩放视图并让图片飞向预览按钮。
 */
internal class OnlineMobileFragmentScaleTransitionTarget(
    private val fragment: OnlineMobileFragment,
    private val pictureRef: Ref.ObjectRef<String?>,
    view: ImageView,
) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // super shows the loaded drawable in the target view before the animation begins.
        super.onResourceReady(resource, transition)
        //动画期间拦截触摸事件
        fragment.view?.findViewById<InteruptTouchEventRL>(R.id.parentContainer)!!.capture = true
        // The copy takes the animation image's current drawable, not the loaded resource, and its
        // tag lets the removal runnable find it later.
        val imageView = ImageView(fragment.context).apply {
            setImageDrawable(fragment.getBinding().animationImage.drawable)
            tag = "SCALE_IMAGE_TAG"
        }
        // Sized to the animation image's current width and height, so the copy starts at that size
        // before shrinking.
        var params = RelativeLayout.LayoutParams(
            fragment.getBinding().animationImage.width,
            fragment.getBinding().animationImage.height
        )
        fragment.view?.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!.addView(
            imageView,
            params
        )
        // Both axes scale from 1 to 0.5 together; for example, a 400 by 300 copy ends at 200 by
        // 150 on screen.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1 / 2f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1 / 2f)
            )
            duration = 300
        }.start()
        // Inflated with a null parent, so its layout params are set by hand below, and the tag is
        // how the removal runnable finds it.
        val textView = fragment.layoutInflater.inflate(R.layout.layout_scale_text, null)
        // Half the container in each direction and centered; for example, a 1080 by 720 container
        // gives a centered 540 by 360 box.
        params = RelativeLayout.LayoutParams(
            fragment.view?.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!.width / 2,
            fragment.view?.findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!.height / 2
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        textView.layoutParams = params
        textView.tag = "SCALE_TEXT_TAG"

        // Handler() uses the calling thread's looper, and the 300 ms delay matches the shrink
        // duration, so the text appears as the shrink ends.
        Handler().postDelayed(OnlineMobileFragmentAddScaleTextRunnable(fragment, textView, params), 300)
        Logger.info("OnlineMobileFragment", "getOfflineFile call")
        // 500 ms is 300 for the shrink plus 200 more while the text stays on screen.
        Handler().postDelayed(
            OnlineMobileFragmentRemoveScaleViewsRunnable(fragment, pictureRef),
            (300 + 200).toLong()
        )
    }
}
