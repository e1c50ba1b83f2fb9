/*
 * Adds click throttling to any View and animates a View's rotation over 300 ms toward one of four
 * fixed angles. For some start angles the animation targets an equivalent angle, then snaps to the
 * plain one when it ends.
 */
package com.dalsabex.viewercommon.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * View 扩展
 */
fun View.setThrottleClickListener(onThrottleClick: (view: View) -> Unit) {
    setOnClickListener(object : ThrottleClickListener(onThrottleClick) {})
}



/**
 * Inputs 0, 90 and 180 map to 0, 270 and 180 degrees, and any other value maps to 90.
 */
fun View.animateRotation(targetRotation: Int) {
    // 将目标旋转角度转换为固定值
    val targetRotationValue = when (targetRotation) {
        0 -> 0f
        90 -> 270f
        180 -> 180f
        else -> 90f
    }

    // 创建旋转动画
    val currentRotation = this.rotation
    // Some pairs animate to an equivalent angle instead: from 0 to 270 it runs to -90, from 270 to
    // 0 or 90 it runs to 360 or 450, and from 180 to 0 it runs to 360. The end listener then sets
    // the plain target, which shows the same orientation.
    val adjustedTargetRotation =
        when {
            currentRotation == 0f && targetRotationValue == 270f -> -90f
            currentRotation == 270f && (targetRotationValue == 0f || targetRotationValue == 90f) -> 270f + (if (targetRotationValue == 0f) 90f else 180f)
            currentRotation == 180f && targetRotationValue == 0f -> 360f
            else -> targetRotationValue
        }

    val animator = ValueAnimator.ofFloat(currentRotation, adjustedTargetRotation)
    animator.duration = 300
    animator.interpolator = AccelerateDecelerateInterpolator() // 使用加速减速插值器
    animator.addUpdateListener(this::applyAnimatedRotation)

    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // 动画结束后，设置实际的旋转角度为目标角度
            this@animateRotation.rotation = targetRotationValue
        }
    })
    // 启动动画
    animator.start()
}

private fun View.applyAnimatedRotation(animation: ValueAnimator) {
    val animatedValue = animation.animatedValue as Float
    // 更新View的旋转角度
    this.rotation = animatedValue
}
