/*
 * A RelativeLayout that, while isCapture is true, swallows every touch event before it reaches
 * itself or its children. When isCapture is false, events are dispatched normally.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * Project:AndroidClient
 * Package:hik.business.yyrj.offlinethermal.widget
 * Description:屏蔽滑动拦截
 */
class InteruptTouchEventRL  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var isCapture = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 是否屏蔽
        if(isCapture){
            // The event is reported as handled, so neither the children nor this layout's own
            // touch handling see it.
            return true
        }

        return super.dispatchTouchEvent(event)
    }

}
