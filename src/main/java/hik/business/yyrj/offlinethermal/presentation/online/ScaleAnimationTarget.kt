/*
 * Glide target that, once its drawable is loaded, plays a capture effect over the live preview. It
 * flags the touch layout as capturing, overlays a copy of the preview image that shrinks to half
 * size over 300 ms, and after 300 ms adds a centered progress view through addViewToContainer if
 * the flag is still set. Finally it sets the view model's isStreaming from the current thermal
 * mode.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.widget.InteruptTouchEventRL
import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer
import hik.common.yyrj.businesscommon.thermometry.ConfigRegion
import com.common.base.util.log.Logger

class ScaleAnimationTarget(private val fragment: OnlineReFragment, view: ImageView) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        val rl =
            fragment.view?.findViewById<InteruptTouchEventRL>(ViewIds.touchLayout)
        // addViewToContainer checks the flag set here later; every !! in this method throws if the
        // fragment's view or the looked-up child is missing.
        rl!!.isCapture = true
        val view = ImageView(fragment.context)
        // The overlay copies the preview's current drawable, not the newly loaded resource.
        view.setImageDrawable(
            fragment.view?.findViewById<ImageView>(ViewIds.previewImage)!!.drawable
        )
        view.tag = "SCALE_IMAGE_TAG"
        val params3 = RelativeLayout.LayoutParams(
            fragment.view?.findViewById<ImageView>(ViewIds.previewImage)!!.width,
            fragment.view?.findViewById<ImageView>(ViewIds.previewImage)!!.height
        )
        fragment.view?.findViewById<SonGoKuBoxContainer>(ViewIds.boxContainer)!!.addView(view, params3)
        val animatorSet = AnimatorSet()
        // Both axes scale together from 1 to 0.5, so a 1080x810 overlay ends up drawn at 540x405
        // around its pivot, which is the view center by default.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f),
            ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f)
        )
        animatorSet.duration = 300L
        animatorSet.start()
        val captureProcessView = fragment.layoutInflater.inflate(LayoutIds.captureProcessView, null)
        // The progress view is half the container's size, e.g. a 1000x800 container gives 500x400,
        // centered by the CENTER_IN_PARENT rule.
        val params =
            RelativeLayout.LayoutParams(
                fragment.view?.findViewById<SonGoKuBoxContainer>(ViewIds.boxContainer)!!.width / 2,
                fragment.view?.findViewById<SonGoKuBoxContainer>(ViewIds.boxContainer)!!.height / 2
            )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        captureProcessView.layoutParams = params
        captureProcessView.tag = "SCALE_TEXT_TAG"
        // Handler() with no Looper binds to the calling thread's looper, and Glide calls
        // onResourceReady on the main thread.
        val handler = Handler()
        // The delay equals the animation duration, so the progress view appears as the shrink
        // ends.
        handler.postDelayed({ addViewToContainer(fragment,captureProcessView, params) }, 300L)
        Logger.info("OnlineFragmentRe", "getOfflineFile call")
        val onlineViewModel = OnlineReFragment.getOnlineViewModel(fragment)
        // isStreaming is true for any thermal mode other than ConfigRegion.MODE_VISIBLE_LIGHT.
        onlineViewModel.isStreaming =
            fragment.view?.findViewById<SecondMenuContainer>(ViewIds.secondMenuContainer)!!.getThermalMode() != ConfigRegion.MODE_VISIBLE_LIGHT
    }

    companion object {
        // Adds the capture-process view only while capture is still active.
        private fun addViewToContainer(
            fragment: OnlineReFragment,
            view: View,
            captureProcessViewLP: RelativeLayout.LayoutParams
        ) {
            val rl =
                fragment.view?.findViewById<InteruptTouchEventRL>(ViewIds.touchLayout)
            // A false flag or a missing layout both skip the add, so clearing capture within the
            // 300 ms delay leaves no progress view.
            if (rl?.isCapture != true) return
            val layout =
                fragment.view?.findViewById<SonGoKuBoxContainer>(ViewIds.boxContainer)
            // If the container is missing, the add is skipped silently instead of throwing.
            layout?.addView(view, captureProcessViewLP)
        }
    }
}
