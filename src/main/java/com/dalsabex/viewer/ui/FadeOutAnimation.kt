/*
 * Fades an ImageView's drawable from fully opaque to transparent over 400 ms and then hides the
 * view. fadeOut sets up this animation, attaches a listener and starts it on the view.
 * applyTransformation then sets the drawable's alpha on every frame.
 */
package com.dalsabex.viewer.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

/**
 * 淡出动画
 * 用于处理图像淡出效果的动画
 */
class FadeOutAnimation(private val imageView: ImageView) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        super.applyTransformation(interpolatedTime, transformation)
        // With no drawable there is nothing to fade, so the frame is skipped.
        val drawable: Drawable = imageView.drawable ?: return
        // Alpha falls linearly with interpolated time: 0.25 gives 191 and 1.0 gives 0.
        val alpha = (255 * (1 - interpolatedTime)).toInt()
        drawable.alpha = alpha
    }

    /**
     * 开始淡出动画
     * @param onEnd 动画结束回调
     */
    fun fadeOut(onEnd: (() -> Unit)?) {
        imageView.visibility = View.VISIBLE
        duration = 400L
        interpolator = AccelerateDecelerateInterpolator()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                imageView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                // GONE at the end keeps the fully transparent view from taking up layout space.
                imageView.visibility = View.GONE
                onEnd?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        imageView.startAnimation(this)
    }
}
