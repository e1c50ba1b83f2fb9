package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MySwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While refreshing, the event is reported as handled and is not dispatched to the layout
        // or its children.
        return if (!isRefreshing) {
            super.dispatchTouchEvent(ev)
        } else true
    }
}
