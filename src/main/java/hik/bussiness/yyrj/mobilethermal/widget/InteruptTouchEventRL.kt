package hik.bussiness.yyrj.mobilethermal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * Touch-blocking container: when capture is set, touches reach neither it nor its children.
 */
class InteruptTouchEventRL @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Takes effect from the next dispatched event, including mid-gesture.
     */
    var capture = false

    // While capturing, touch events are swallowed and not passed to the children.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (capture) true else super.dispatchTouchEvent(ev)
    }

}
