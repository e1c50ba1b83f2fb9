/*
 * Turns horizontal flings into a direction flag and confirmed single taps into a plain callback
 * for a GestureDetector; the flag is true for a leftward swipe and false for a rightward one.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.view.GestureDetector
import android.view.MotionEvent

class FlingTapListener(
    private val flingToLeftListener: (Boolean) -> Unit,
    private val onSingleClickListener: () -> Unit
) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (e1 == null) return super.onFling(e1, e2, velocityX, velocityY)
        // Only horizontal travel over 50 px counts, e.g. x 300 to 200 is left; shorter flings fire
        // nothing.
        if (e1.x - e2.x > 50) {
            flingToLeftListener.invoke(true)
        } else if (e2.x - e1.x > 50) {
            flingToLeftListener.invoke(false)
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onSingleClickListener.invoke()
        return super.onSingleTapConfirmed(e)
    }

}
