/*
 * Turns gesture events into two callbacks. A fling whose horizontal travel exceeds 50 pixels
 * reports true when it moves leftward and false when it moves rightward; shorter flings, or a null
 * start event, report nothing. Confirmed single taps call the click callback. Both overrides still
 * return whatever the base listener returns.
 */
package hik.business.yyrj.offlinethermal.widget

import android.view.GestureDetector
import android.view.MotionEvent

class FlingClickListener(
        private val flingToLeftListener: (Boolean) -> Unit,
        private val onSingleClickListener: () -> Unit

) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return super.onFling(e1, e2, velocityX, velocityY)
        if (e1.x - e2.x > 50f) {
            flingToLeftListener.invoke(true)
        } else if (e2.x - e1.x > 50f) {
            flingToLeftListener.invoke(false)
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        onSingleClickListener.invoke()
        return super.onSingleTapConfirmed(event)
    }
}
