/*
 * A RecyclerView whose touch interception does not throw. If the base interception throws
 * IllegalArgumentException, this view declines to intercept, so the event goes on to its children.
 */
package hik.service.yyrj.thermalalbum.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {
    /**
     * The one- and two-argument constructors chain to the three-argument one with a null attribute
     * set and a zero default style.
     */
    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * When false is returned, this view does not take over the gesture for that event.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(e)
        }catch (e:IllegalArgumentException){
            return false
        }

    }

}
