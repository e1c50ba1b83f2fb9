package hik.common.yyrj.uicommon.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

/**
 * Flies [image] (a picture just taken, shown over this container) into [preview], the album's
 * preview button: it moves onto the button's centre while shrinking to the button's size, then
 * fades. When the flight ends the image is put back in place, hidden, and [onEnd] runs. Returns the
 * flight and the fade, so a screen that goes away can cancel them.
 */
fun View.animateToPreview(image: ImageView, preview: ImageView, onEnd: () -> Unit): Pair<Animator, Animator> {
    val from = IntArray(2).also { image.getLocationInWindow(it) }
    val to = IntArray(2).also { preview.getLocationInWindow(it) }
    val dx = to[0] + preview.width / 2f - (from[0] + image.width / 2f)
    val dy = to[1] + preview.height / 2f - (from[1] + image.height / 2f)
    val scaleX = if (image.width > 0) preview.width / image.width.toFloat() else 0f
    val scaleY = if (image.height > 0) preview.height / image.height.toFloat() else 0f
    image.visibility = View.VISIBLE
    val flight = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(image, "translationX", 0f, dx),
            ObjectAnimator.ofFloat(image, "translationY", 0f, dy),
            ObjectAnimator.ofFloat(image, "scaleX", 1f, scaleX),
            ObjectAnimator.ofFloat(image, "scaleY", 1f, scaleY)
        )
        duration = 400
    }
    val fade = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f).apply { duration = 100 }
    fade.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            image.visibility = View.INVISIBLE
            image.translationX = 0f
            image.translationY = 0f
            image.scaleX = 1f
            image.scaleY = 1f
            image.alpha = 1f
            onEnd()
        }
    })
    AnimatorSet().apply { playSequentially(flight, fade) }.start()
    return flight to fade
}
