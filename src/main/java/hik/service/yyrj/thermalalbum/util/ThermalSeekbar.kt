/*
 * A SeekBar that stops ancestors from stealing its drag.
 */
package hik.service.yyrj.thermalalbum.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

class ThermalSeekbar @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SeekBar(context, attrs, defStyleAttr) {

    // On press, ancestors are told not to intercept, so a scrolling parent cannot take over the
    // drag. On release, interception is allowed again. The event always still goes through normal
    // SeekBar handling.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
