/*
 * Static helpers for data binding and view animation: a Glide loader keyed to an album item's path
 * and timestamp, a click adapter that wraps listeners in a throttled listener, and animators that
 * blend a background color or fade a view. The fade helpers tie visibility changes to the start or
 * end of an alpha animation, and the vertical variant does nothing while the layout is horizontal.
 */
package hik.service.yyrj.thermalalbum.presentation.binding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.util.ThrottledClickListener

object BindingAdapters {

    /**
     * Loads the picture path with the timestamp as the Glide signature, so a new timestamp gives a
     * new cache key and forces a reload even when the path is unchanged.
     */
    @BindingAdapter("android:src", "isNativeImg")
    @JvmStatic
    fun loadImage(imageView: ImageView, model: AlbumItemViewModel, isNativeImg:Boolean) {
        //todo 本地图片加载和视图全变时图片切换
        Glide.with(imageView.context)
            .load(model.picturePath.get())
            .signature(ObjectKey(model.timestamp.get()))
            .into(imageView)
    }

    @BindingAdapter("app:onClick")
    @JvmStatic
    fun View.setThrottledClickListener(onClickListener: View.OnClickListener){
        // Each click passes through a ThrottledClickListener built with 200L, which forwards
        // onThrottledClick to the bound listener.
        setOnClickListener(object: ThrottledClickListener(200L){
            override fun onThrottledClick(v: View) {
                onClickListener.onClick(v)
            }
        })
    }

    @JvmStatic
    fun View.transitBackgroundColor(from:Int, to:Int) {
        // ofArgb blends each color channel separately, and every frame writes the current value as
        // the background over 250 ms.
        ValueAnimator.ofArgb(from, to).apply {
            duration = 250L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator -> setBackgroundColor(animator.animatedValue as Int) }
        }.start()
    }

    @JvmStatic
    fun View.fadeVisibility(visible:Boolean) {
        ObjectAnimator.ofFloat(this, "alpha", if(visible) 0f else 1f, if(visible) 1f else 0f).apply{
            duration = 50L
            interpolator = DecelerateInterpolator()

            // VISIBLE is applied at the start so the fade-in is on screen, and GONE only at the
            // end so the fade-out plays before the view leaves the layout.
            addListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if(!visible) visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if(visible) visibility = View.VISIBLE
                }

            })
        }.start()

    }

    @JvmStatic
    fun View.fadeVisibilityIfVertical(isHorizontal:Boolean, visible:Boolean) {
        "isHorizontal: $isHorizontal      visible: $visible"
        // When horizontal, alpha and visibility stay as they were.
        if (isHorizontal) return
        ObjectAnimator.ofFloat(this, "alpha", if (visible) 0f else 1f, if (visible) 1f else 0f).apply {
            duration = 50L
            interpolator = DecelerateInterpolator()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!visible) visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (visible) visibility = View.VISIBLE
                }

            })
        }.start()
    }
}
