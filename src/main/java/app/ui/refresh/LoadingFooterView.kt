/*
 * Provides the load-more footer for SmartRefreshLayout. It mirrors the refresh header, but on
 * upward pulls. onPullingUp scales one image with the pull and starts a frame animation once the
 * pull reaches full footer height. onStateChanged shows the pull icon, or starts the loading
 * animation when loading begins. onFinish stops both animations and resets hasStarted so the next
 * pull can start the animation again. onInitialized turns off automatic load-more, so loading
 * starts only when the user pulls.
 */
package app.ui.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import hik.pm.service.albumlib.R

class LoadingFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshFooter {

    companion object

    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    private var loadAnimation: AnimationDrawable? = null

    /**
     * Records that the pull animation has already started during the current stretch of full pull.
     * This stops onPullingUp, which fires on every movement, from restarting the animation each
     * time.
     */
    private var hasStarted: Boolean = false

    init {
        // The !! throws during construction if custom_refresh_item has no ImageView with id
        // refresh_image.
        imageView = inflate(context, R.layout.custom_refresh_item, this)
            .findViewById<ImageView>(R.id.refresh_image)!!
    }

    /* Footer */
    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        val message = "CURRENT STATE old $oldState new $newState"
        // newState can be null here, and a null state falls into the empty else branch like any
        // other unhandled state.
        when (newState) {
            RefreshState.PullToUpLoad -> {
                imageView.setImageResource(R.drawable.refresh_pull)
            }

            RefreshState.Loading -> {
                imageView.setImageResource(R.drawable.refresh_loading)
                // Throws ClassCastException unless refresh_loading is an AnimationDrawable. The
                // reference is stored so onFinish can stop this loading animation.
                loadAnimation = imageView.drawable as AnimationDrawable
                loadAnimation?.start()
            }

            else -> {
            }
        }
    }

    override fun onPullingUp(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        val message = "onPullingUp percent" + percent +
                " offset " + offset +
                " footerHeight " + footerHeight +
                " extendHeight" + extendHeight
        // Example: percent 0.25 draws the icon at a quarter of its size. At 1.0 or more the
        // loading animation starts once. Falling back to 0.9 rescales the icon and re-arms the
        // start for the next full pull.
        if (percent < 1f) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (hasStarted) {
                hasStarted = false
            }
        }
        if (percent >= 1.0 && !hasStarted) {
            imageView.setImageResource(R.drawable.refresh_loading)
            pullAnimation = imageView.drawable as AnimationDrawable
            pullAnimation?.start()
            hasStarted = true
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        if (pullAnimation?.isRunning == true) {
            pullAnimation?.stop()
        }
        if(loadAnimation?.isRunning == true){
            loadAnimation?.stop()
        }
        hasStarted = false
        // Returning 0 requests no extra delay before the layout closes the footer.
        return 0
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout?, footerHeight: Int, extendHeight: Int) {
    }


    override fun onPullReleasing(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onLoadmoreReleased(refreshLayout: RefreshLayout?, footerHeight: Int, extendHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel?, footerHeight: Int, extendHeight: Int) {
        // With automatic load-more off, reaching the end of the list does not start a load by
        // itself; the user has to pull the footer.
        kernel?.refreshLayout?.setEnableAutoLoadmore(false)
    }




}
