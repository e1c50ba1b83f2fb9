package hik.business.yyrj.tvisiononline.presentation

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.common.core.base.PictureEvent
import app.thermal.online.R

/**
 * 图片保存结果回调。
 */
internal class LoadFailureHandler(fragment: OnlineFragment) : k.a.x.b<String, Throwable> {

    private val fragment: OnlineFragment = fragment
    /**
     * The error argument is not read; the url is loaded whatever the outcome.
     */
    override fun a(url: String?, error: Throwable?) {

        /* 重置标识。*/
        fragment.exiting = false
        /* 加载图片。*/
        h.b.a.c.a(fragment).a(url).a(object : h.b.a.r.j.c(fragment.view?.findViewById<ImageView>(R.id.animationImage)) {
            // The picture event is posted only from this success override, so a failed load never
            // posts it.
            override fun a(resource: Drawable, transition: h.b.a.r.k.b<in Drawable>?) {
                /*重载该方法,表示加载成功。*/
                super.a(resource, transition)
                /* 通知图片已显示。*/
                fragment.viewModel.pictureEvent.b(PictureEvent(url))
            }
        })
    }
}
