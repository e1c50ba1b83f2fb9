/*
 * A FrameLayout that feeds every touch event to a GestureDetector before normal dispatch. Because
 * of that order, the detector sees taps and flings even when a child consumes them. A confirmed
 * single tap calls the optional listener, and a fling lets ancestors intercept touches again.
 */
package hik.service.yyrj.thermalalbum.util

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class InterruptFramLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var onSingleClickListener: (() -> Unit)? = null

    /**
     * This must be declared above gestureDetector, because properties initialize in order and the
     * detector needs a non-null listener.
     */
    private var gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleClickListener?.invoke()
            return super.onSingleTapConfirmed(e)
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            // Clears any earlier disallow request from a child, so after a fling the parent chain
            // can intercept later events.
            parent.requestDisallowInterceptTouchEvent(false)
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)


    /**
     * Any exception from the base interception is swallowed, and the view declines to intercept
     * that event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Sets the same field as onSingleClickListener and replaces any earlier listener.
     */
    fun setSingleTabConfirmListener(onSingleClick: () -> Unit) {
        onSingleClickListener = onSingleClick
    }
}
