/*
 * Flies a half-size copy of an image from startView to endView along a curve, then shakes endView.
 * The copy is added to the container and moved along a quadratic path while it shrinks and
 * rotates, all in one AnimatorSet. When that set ends, the copy is removed and the shake starts,
 * and animationEndListener runs only after the shake ends. Both animators are returned to the
 * caller.
 */
package hik.business.yyrj.tvisiononline.data.online

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

fun startCaptureAnimation(
    viewGroupContainer: ViewGroup,
    startView: ImageView,
    endView: View,
    imageViewTag: String = "AnimateImage",
    animationEndListener: (() -> Unit)? = null
): Pair<AnimatorSet, ObjectAnimator> {
    val context = viewGroupContainer.context
    //创建执行动画的主题--这是个ImageView
    val animationImage = ImageView(context)
    //设置动画图片
    animationImage.tag = imageViewTag
    animationImage.setImageDrawable(startView.drawable)
    viewGroupContainer.addView(
        animationImage,
        ViewGroup.LayoutParams(
            startView.width / 2,
            startView.height / 2
        )
    )

    val containerLocation = IntArray(2)
    viewGroupContainer.getLocationInWindow(containerLocation)
    //获取开始图片控件的坐标（用于设置起始位置）
    val startLocation = IntArray(2)
    startView.getLocationInWindow(startLocation)
    //获取结束控件的位置
    val endLocation = IntArray(2)
    endView.getLocationInWindow(endLocation)
    //计算位移
    val startX =
        (startLocation[0] - containerLocation[0] + startView.width / 2 - startView.width / 4).toFloat()
    val startY =
        (startLocation[1] - containerLocation[1] + startView.height / 2 - startView.height / 4).toFloat()
    // endX centres the copy horizontally on endView, and endY puts the copy's vertical centre on
    // endView's top edge.
    val endX =
        (endLocation[0] - containerLocation[0] - startView.width / 4 + endView.width / 2).toFloat()
    val endY = (endLocation[1] - containerLocation[1] - startView.height / 4).toFloat()

    val path = Path()
    //移动到起始位置（贝塞尔曲线的起点）
    path.moveTo(startX, startY)
    //使用quadTo却可以绘制出贝塞尔曲线（控制点是固定的）
    path.quadTo((startX + endX) / 2, startY, endX, endY)
    val pathMeasure = PathMeasure(path, false)
    //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
    val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length)
    val currentPosition = FloatArray(2)
    valueAnimator.addUpdateListener {
        //当插值计算进行时，获取中间的每个值，
        //这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
        val value = it.animatedValue as Float
        pathMeasure.getPosTan(value, currentPosition, null)//获取当前点坐标封装到currentPosition
        //动画图片的坐标设置为该中间点的坐标
        animationImage.translationX = currentPosition[0]
        animationImage.translationY = currentPosition[1]
    }
    //2.组合动画
    val set = AnimatorSet()
    val cIvScaleY = ObjectAnimator.ofFloat(animationImage, "scaleY", 1.0f, 0.1f)
    val cIvScaleX = ObjectAnimator.ofFloat(animationImage, "scaleX", 1.0f, 0.1f)
    val cIvAlpha: ObjectAnimator =
        ObjectAnimator.ofFloat(animationImage, "rotation", 0.0f, -90.0f)

    // The set's interpolator and 600 ms duration apply to every child, so the path motion
    // accelerates along with the scale and rotation.
    set.playTogether(cIvScaleX, cIvScaleY, cIvAlpha, valueAnimator)
    set.interpolator = AccelerateInterpolator()
    set.duration = 600
    //3.动画结束执行的一些操作
    val endAnimation =
        ObjectAnimator.ofFloat(
            endView,
            "translationY",
            0f,
            -20f,
            20f,
            0f
        ).setDuration(500)
    // Android also calls onAnimationEnd after a cancel, so cancelling the set still removes the
    // copy and starts the shake.
    set.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            viewGroupContainer.removeView(animationImage)
            animationImage.destroyDrawingCache()
            endAnimation.start()
        }
    })
    // The shake moves endView up 20, down 20 and back over 500 ms.
    endAnimation.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            animationEndListener?.invoke()
        }
    })
    set.start()
    return Pair(set, endAnimation)
}
