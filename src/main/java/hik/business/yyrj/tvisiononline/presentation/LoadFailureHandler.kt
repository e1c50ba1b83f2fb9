/*
 * RxJava BiConsumer that takes a picture path or an error and, in either case, clears the
 * fragment's exiting flag and loads that path with Glide into the fragment's animationImage view.
 * The error argument is not read.
 */
package hik.business.yyrj.tvisiononline.presentation

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.common.core.base.PictureEvent
import app.thermal.online.R

/**
 * 图片保存结果回调。
 */
internal class LoadFailureHandler(fragment: OnlineFragment) : io.reactivex.functions.BiConsumer<String, Throwable> {

    private val fragment: OnlineFragment = fragment
    override fun accept(url: String?, error: Throwable?) {

        /* 重置标识。*/
        fragment.exiting = false
        /* 加载图片。*/
        com.bumptech.glide.Glide.with(fragment).load(url).into(object : com.bumptech.glide.request.target.DrawableImageViewTarget(fragment.view?.findViewById<ImageView>(R.id.animationImage)) {
            // The PictureEvent is sent only after super has put the drawable on the view, so it
            // follows a successful load.
            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                /*重载该方法,表示加载成功。*/
                super.onResourceReady(resource, transition)
                /* 通知图片已显示。*/
                fragment.viewModel.pictureEvent.b(PictureEvent(url))
            }
        })
    }
}
