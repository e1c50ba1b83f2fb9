/*
 * Provides a SmartRefreshLayout pull-to-refresh header made of one image. The image scales with
 * the pull distance, and once the pull reaches full header height it switches to a frame
 * animation. Another frame animation plays while refreshing. The layout drives it through
 * onPullingDown, onStateChanged and onFinish. hasStarted ties the pull steps together so the pull
 * animation starts once each time the threshold is crossed, and onFinish stops whichever
 * animations are running and clears the flag.
 */
package app.ui.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import hik.pm.service.albumlib.R

/**
 * <pre>
 * desc   : 下拉刷新,header类型的自定义动画
 * </pre>
 */
class HeaderLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    companion object

    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    private var refreshAnimation: AnimationDrawable? = null

    /**
     * Set once onPullingDown has started the pull animation for the current crossing of full pull.
     * It is cleared when the pull drops back below full and again in onFinish.
     */
    private var hasStarted=false

    init {
        // The inflated layout must contain an ImageView with id refresh_image, or the !! throws
        // while the view is being constructed.
        imageView = inflate(context, R.layout.custom_refresh_item, this)
            .findViewById<ImageView>(R.id.refresh_image)!!
    }

    /* Header */
    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onReleasing(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                imageView.setImageResource(R.drawable.refresh_pull)
            }

            // Setting the loading drawable here replaces whatever the pull left on screen. The
            // cast throws ClassCastException if refresh_loading is not an AnimationDrawable. The
            // reference is kept so onFinish can stop it.
            RefreshState.Refreshing -> {
                imageView.setImageResource(R.drawable.refresh_loading)
                refreshAnimation = imageView.drawable as AnimationDrawable
                refreshAnimation?.start()
            }

            else -> {
            }
        }
    }

    override fun onPullingDown(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        val message = "onPullingDown percent" + percent +
                " HeaderHeight " + headerHeight +
                " extendHeight" + extendHeight
        // Example: a percent of 0.5 draws the icon at half size. Reaching 1.0 swaps in the loading
        // animation and starts it once. Dropping back to 0.8 rescales the icon and clears
        // hasStarted, so the next time the pull reaches 1.0 the animation starts again.
        if (percent < 1f) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            if(hasStarted){
                hasStarted=false
            }
        }
        if (percent >= 1.0 && !hasStarted) {
            imageView.setImageResource(R.drawable.refresh_loading)
            pullAnimation = imageView.drawable as AnimationDrawable
            pullAnimation?.start()
            hasStarted=true
        }
    }

    /**
     * Stops both the pull animation and the refresh animation, because either may still be running
     * when the refresh ends.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (pullAnimation?.isRunning == true) {
            pullAnimation?.stop()
        }
        if(refreshAnimation?.isRunning==true){
            refreshAnimation?.stop()
        }
        hasStarted=false
        // Returning 0 asks the layout for no extra delay before it closes the header.
        return 0
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {

    }


    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onRefreshReleased(refreshLayout: RefreshLayout?, headerHeight: Int, extendHeight: Int) {

    }


    override fun onInitialized(kernel: RefreshKernel?, headerHeight: Int, extendHeight: Int) {

    }

    override fun onHorizontalDrag(percent: Float, offset: Int, bottomHeight: Int) {
    }


}
