/*
 * Provides a draggable marker inflated from view_thermal_point: a circle, a temperature label and
 * a delete button in a row whose layout direction flips to put the circle on the left or the
 * right. Touch handling works only while customPoint is set. A down event selects the marker or
 * hits delete. Each move event shifts the view with layout(), clamps it to the parent, picks a
 * side from how close it is to the edges, reports the circle's position and rewrites
 * RelativeLayout params so the next layout pass keeps the position. lastPointDirection is shared
 * state that drives the delete hit test, the indicator coordinates and the drawn line. Parent size
 * is cached in onLayout, and dragging clamps against that cached size.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import hik.business.yyrj.offlinethermal.R
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.uicommon.utils.dip
import com.common.base.util.log.Logger
import kotlin.math.abs

class ThermalPointView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :

        FrameLayout(context, attrs, defStyleAttr),
        View.OnTouchListener {


    /**
     * Receives the view id, the shared indicatorPoint object and whether the pointer moved since
     * the previous event.
     */
    var onPointDragged: ((Int, PointViewPosition, Boolean) -> Unit)? = null
    var onDeleteBtnClicked: (() -> Unit)? = null
    var onBtnSelected: ((ThermalPointView) -> Unit)? = null

    /**
     * Set after a delete tap. Nothing in this class clears it, so every later touch is ignored.
     */
    private var touchLocked = false

    /**
     * The y position, in view coordinates, of the line drawn by onDraw; setPointAndLinePosition
     * sets it.
     */
    private var lineOffset = 0f
    private var showLine = false
    /**
     * viewLeft/Right/Top/Bottom hold the last known bounds, taken on ACTION_DOWN and after each
     * drag. updateLayoutParams turns them into margins.
     */
    private var viewLeft = 0

    private var viewRight = 0
    private var viewTop = 0
    private var viewBottom = 0
    /**
     * Lets the view pass the parent edges by this many pixels. It stays 0 here, so the view is
     * clamped exactly to the parent.
     */
    private var boundsPadding = 0
    private val linePaint = Paint()

    /**
     * A single instance that getPointIndicatorPosition mutates and returns, so anyone holding it
     * sees later updates.
     */
    val indicatorPoint: PointViewPosition

    /**
     * Distance in pixels from a parent edge at which the marker switches side.
     */
    var triggerOffset = 3

    private var customPoint: Boolean = false

    private var deleteBtnVisible = false

    /**
     * lastRawX/lastRawY hold the screen coordinates of the previous touch event. Drag deltas are
     * measured from them.
     */
    private var lastRawX = 0

    private var lastRawY = 0

    /**
     * parentWidth and parentHeight are zero until the first onLayout. layoutDragged clamps against
     * them.
     */
    private var parentWidth: Int = 0

    private var parentHeight: Int = 0

    var temperature: String = ""
        set(temperature) {
            field = temperature
            val textView: PointTextView = requireViewById(R.id.pixel_indicator2)
            textView.setTemperature(temperature)
        }

    private var isClick = false

    /**
     * downRawX/downRawY hold the screen position of ACTION_DOWN, used for the 5-pixel click
     * threshold.
     */
    private var downRawX: Int = 0

    private var downRawY: Int = 0


    private val contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_thermal_point, this)

    /**
     * The locale language code. "ar" selects its own branch in layoutDragged.
     */
    private var language = "zh"
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The cast requires the parent to be a View; otherwise it throws ClassCastException.
        parentWidth = (parent as View).width
        parentHeight = (parent as View).height

    }


    /**
     * The side chosen by the latest drag. None leaves the current layout direction in place.
     */
    var changeDirection = PointDirection.None

    /**
     * The side the circle is currently on. It starts on the left and is only ever set to Left or
     * Right here.
     */
    var lastPointDirection = PointDirection.Left

    /**
     * Returns the left x for placing the view so the circle lands at x. If a 100dp body plus
     * triggerOffset would overflow the parent, the row switches to RTL and the view shifts left.
     * Example at density 2, with parentWidth 1000: x=900 gives 900+200+3>1000, so fixX = 900-200+5
     * = 705. x=300 gives 300-5 = 295. The else branch leaves the direction unchanged.
     */
    fun adjustedPointX(x: Float, parentWidth: Int): Int {
        val pixel100 = dip(100).toFloat();
        var fixX = 0f
        if ((x + pixel100 + triggerOffset) > parentWidth) {
            (requireViewById<LinearLayout>(R.id.point_btn)).layoutDirection = LAYOUT_DIRECTION_RTL
            fixX = x - pixel100 + dip(10) / 2
            lastPointDirection = PointDirection.Right
        } else {
            fixX = x - dip(10) / 2
        }

        return fixX.toInt()

    }

    /**
     * Shifts x left by half of 20dp; with dip(20)=40, x=300 gives 280.
     */
    fun lineOffsetX(x: Float): Int {
        return (x - dip(20) / 2).toInt()
    }

    /**
     * Mirrors the point_btn row to match changeDirection and records it as the current side.
     */
    private fun applyDirection() {
        when (changeDirection) {
            PointDirection.Left -> {
                (requireViewById<LinearLayout>(R.id.point_btn)).layoutDirection = LAYOUT_DIRECTION_LTR
                lastPointDirection = PointDirection.Left
            }
            PointDirection.Right -> {
                (requireViewById<LinearLayout>(R.id.point_btn)).layoutDirection = LAYOUT_DIRECTION_RTL
                lastPointDirection = PointDirection.Right
            }
            PointDirection.None -> {

            }
        }
        Logger.debug("changeDirection", "widgetWidth: $width")
    }


    init {
        setOnTouchListener(this)
        // FrameLayout skips onDraw by default, so this is needed for the line indicator to be
        // drawn.
        setWillNotDraw(false)
        language = context.resources.configuration.locale.language ?: "zh"
        indicatorPoint = PointViewPosition(0f, 0f)
    }

    fun setCustomPoint(customPoint: Boolean) {
        this.customPoint = customPoint
    }

    fun setDeleteBtnVisible(deleteBtnVisible: Boolean) {
        this.deleteBtnVisible = deleteBtnVisible
    }

    /**
     * Returning false while disabled or locked lets the events pass on. Returning true for
     * ACTION_DOWN is what makes the later ACTION_MOVE events arrive.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!customPoint) {
            return false
        }
        if (touchLocked) {
            return false
        }
        val touchInfo = event.x.toString() + " action: ${event.action}"
        // Masking with 0xff strips the pointer index, which is the same as actionMasked.
        when (event.action and 0x000000ff) {
            MotionEvent.ACTION_DOWN -> {
                viewLeft = v.left
                viewRight = v.right
                viewTop = v.top
                viewBottom = v.bottom
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                // The delete hit is checked before selection, and it locks touches for good.
                if (isDeleteBtnClicked(event) && (requireViewById<ImageView>(R.id.delete_btn)).visibility != INVISIBLE) {
                    onDeleteBtnClicked?.invoke()
                    touchLocked = true
                    return true
                }

                onBtnSelected?.invoke(this@ThermalPointView)
                updateSelectedState(true)

                Logger.debug(TAG, "ACTION_DOWN")
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                Logger.debug(TAG, "ACTION_MOVE")

                // The deltas are taken before lastRawX/lastRawY are updated, because moveView also
                // measures from the old values.
                val dX = event.rawX.toInt() - lastRawX
                val dY = event.rawY.toInt() - lastRawY
                moveView(v, event)

                // Counts as a drag only when the pointer has moved more than 5 pixels on both axes
                // at once.
                if (abs(downRawX - event.rawX) > 5f && abs(downRawY - event.rawY) > 5f) {
                    Logger.debug(TAG, "is not click dx=${downRawX - event.rawX} dy=${downRawY - event.rawY}")
                    isClick = false
                }

                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                onPointDragged?.invoke(id, getPointIndicatorPosition(), dX != 0 || dY != 0)
                invalidate()
                // view.layout() alone would be overwritten by the parent's next layout pass, so
                // the new position is also saved into the layout params.
                updateLayoutParams()
                applyDirection()
                if (isDeleteBtnClicked(event) && isClick && (requireViewById<ImageView>(R.id.delete_btn)).visibility != INVISIBLE) {
                    onDeleteBtnClicked?.invoke()
                }
            }

        }
        return true
    }

    /**
     * Hit-tests in view coordinates. The delete area is the 25dp strip at the edge away from the
     * circle. With width 200 and dip(25)=50, a left-side marker hits when x>150 and a right-side
     * marker hits when x<50.
     */
    private fun isDeleteBtnClicked(event: MotionEvent): Boolean {
        Logger.debug(TAG, "isDeleteBtnClicked() direction: $lastPointDirection eventx: ${event.x} width-dip(25): ${width - dip(25)} dip25: ${dip(25)}")
        if (lastPointDirection == PointDirection.Left) {
            if (event.x > (width - dip(25))) {
                Logger.debug(TAG, "DeleteBtnCliced left")
                return true;
            }
        } else if (lastPointDirection == PointDirection.Right) {
            if (event.x < dip(25)) {
                Logger.debug(TAG, "DeleteBtnCliced right")
                return true
            }
        }
        return false
    }


    private fun moveView(view: View, event: MotionEvent) {
        layoutDragged(view, event.rawX.toInt() - lastRawX, event.rawY.toInt() - lastRawY)


    }

    private fun layoutDragged(view: View, dx: Int, dy: Int) {
        val right: Int
        val left: Int
        // Arabic layouts are mirrored horizontally
        if (language == "ar") {
            // In Arabic the view moves by the same physical offset; only the stored margin is
            // mirrored.
            left = view.left + dx
            right = view.right + dx
        } else {
            left = view.left + dx
            right = view.right + dx
        }
        val top = view.top + dy
        var bottom = view.bottom + dy

        var newLeft = left
        var newRight = right
        var newTop = top
        var newBottom = bottom

        // The side is decided before clamping. Example with parentWidth 1000, width 200,
        // triggerOffset 3: newLeft=2 gives Left, newRight=998 gives Right, newRight=700 (<797)
        // gives Left, and newRight=850 gives None.
        changeDirection = if (newLeft <= triggerOffset) {
            PointDirection.Left
        } else if (newRight >= (parentWidth - triggerOffset)) {

            Logger.debug("raydrag", "after $newLeft  $newTop  $newRight  $newBottom" + " dx: ${dx}" + " parentWidth: $parentWidth")
            PointDirection.Right
        } else {
            if (newRight < (parentWidth - width - triggerOffset)) {
                PointDirection.Left
            } else {
                PointDirection.None
            }
        }


        // Each clamp keeps the view's size by moving the opposite edge along with it.
        if (newLeft < -boundsPadding) {
            newLeft = -boundsPadding
            newRight = newLeft + view.width


        }

        if (newRight > parentWidth + boundsPadding) {
            newRight = parentWidth + boundsPadding
            newLeft = newRight - view.width
        }

        if (newTop < -boundsPadding) {
            newTop = -boundsPadding
            newBottom = newTop + view.height
        }
        if (newBottom > parentHeight + boundsPadding) {
            newBottom = parentHeight + boundsPadding
            newTop = newBottom - view.height
        }
        Logger.debug("changeDirection: ", changeDirection.name)
        viewLeft = newLeft
        viewRight = newRight
        viewTop = newTop
        viewBottom = newBottom
        view.layout(newLeft, newTop, newRight, newBottom)

    }

    /**
     * Assumes a RelativeLayout parent. In an RTL parent, marginStart is measured from the right
     * edge; parentWidth 1000 and viewRight 800 give 200.
     */
    private fun updateLayoutParams() {
        val params = RelativeLayout.LayoutParams(viewRight - viewLeft, viewBottom - viewTop)
        params.topMargin = viewTop
        params.marginStart = if ((parent as View).layoutDirection == LAYOUT_DIRECTION_RTL) parentWidth - viewRight else viewLeft
        Logger.debug("setLayoutParam", "widgetWidth: $measuredWidth  topMargin: $top leftMargin:$left")
        layoutParams = params
        Logger.debug("setLayoutParam", "0 sec later left: $left width:$width")
        // Only logs the position again after 2 seconds and has no other effect.
        postDelayed(
                { Logger.debug("setLayoutParam", "2 sec later left: $left width:$width") }, 2000
        )
    }

    /**
     * Enables or disables dragging and shows or hides the delete button to match. The circle's
     * unchanged params are reassigned, which requests a layout.
     */
    fun setCustomPointStatus(status: Boolean) {
        customPoint = status
        val layoutParams = (requireViewById<ImageView>(R.id.left_only_circle)).layoutParams
        if (customPoint) {
            (requireViewById<ImageView>(R.id.delete_btn)).visibility = VISIBLE
        } else {
            (requireViewById<ImageView>(R.id.delete_btn)).visibility = INVISIBLE
        }
        (requireViewById<ImageView>(R.id.left_only_circle)).layoutParams = layoutParams
    }

    /**
     * Shows the line and hides the text layout. With dip(20)=40, canvasY=-30 gives lineOffset
     * |-30+20| = 10, and canvasY=30 gives 50. The circle's top margin is lineOffset minus 20 in
     * both cases.
     */
    fun setPointAndLinePosition(canvasY: Int) {
        showLine = true
        lineOffset = if (canvasY < 0) {
            abs(canvasY + (dip(20) / 2)).toFloat()
        } else {
            (canvasY + (dip(20) / 2)).toFloat()
        }
        Logger.debug(TAG, "lineOffset calculate ${canvasY + (dip(20)).toFloat()}")
        (requireViewById<View>(R.id.tvLayout2)).visibility = INVISIBLE
        val layoutParams = (requireViewById<ImageView>(R.id.left_only_circle)).layoutParams
        val circleParams = layoutParams as LinearLayout.LayoutParams
        if (canvasY < 0) {
            circleParams.topMargin = (lineOffset - dip(20) / 2).toInt()

        } else {
            circleParams.topMargin = (lineOffset - dip(20) / 2).toInt()
        }
        (requireViewById<ImageView>(R.id.left_only_circle)).layoutParams = layoutParams
        invalidate()
    }

    /**
     * Returns the circle position in parent coordinates: half of 10dp in from the circle-side edge
     * and half of 20dp below the top. With right=800 and dip(10)=20, x is 790.
     */
    fun getPointIndicatorPosition(): PointViewPosition {
        if (lastPointDirection == PointDirection.Right) {
            indicatorPoint.x = this.right - dip(10) / 2.0F
            indicatorPoint.y = this.top + dip(20) / 2f

        } else {
            indicatorPoint.x = this.left + dip(10) / 2.0F
            indicatorPoint.y = this.top + dip(20) / 2f

        }

        return indicatorPoint
    }

    /**
     * Has an effect only for custom points. It shows the delete button and switches the circle and
     * label drawables between selected and normal.
     */
    fun updateSelectedState(isSelected: Boolean) {
        if (customPoint) {
            if (isSelected) {
                (requireViewById<ImageView>(R.id.delete_btn)).visibility = VISIBLE
            } else {
                (requireViewById<ImageView>(R.id.delete_btn)).visibility = INVISIBLE
            }
            if (!isSelected) {
                (requireViewById<ImageView>(R.id.left_only_circle)).setImageResource(R.drawable.ic_point_circle_normal)
                (requireViewById<PointTextView>(R.id.pixel_indicator2)).background = context.getDrawable(R.drawable.bg_point_text_normal)
            } else {
                (requireViewById<ImageView>(R.id.left_only_circle)).setImageResource(R.drawable.ic_point_circle_selected)
                (requireViewById<PointTextView>(R.id.pixel_indicator2)).background = context.getDrawable(R.drawable.bg_point_text_selected)

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showLine) {
            drawLineIndicator(canvas)
        }
    }

    /**
     * On the right side the white line is 20dp long and ends half of 10dp before the 100dp mark;
     * at density 2 it runs from 150 to 190. On the left side it is 30dp long and starts at half of
     * 10dp, running from 10 to 70.
     */
    private fun drawLineIndicator(canvas: Canvas?) {
        linePaint.color = Color.WHITE
        var left = 0
        var right = 0
        if (lastPointDirection == PointDirection.Right) {
            right = dip(100) - dip(10) / 2
            left = right - dip(20)
            Logger.debug(TAG, "lineOffset right $lineOffset")

            canvas?.drawLine(
                    left.toFloat(),
                    lineOffset,
                    right.toFloat(),
                    lineOffset,
                    linePaint
            )

        } else {
            left = dip(10) / 2
            Logger.debug(TAG, "lineOffset left $lineOffset")
            right = left + dip(30)
            canvas?.drawLine(
                    left.toFloat(),
                    lineOffset,
                    right.toFloat(),
                    lineOffset,
                    linePaint
            )
        }

    }

    companion object {
        private const val TAG = "ThermalPointView"
    }

}
