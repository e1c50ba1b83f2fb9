/*
 * Draws a horizontal ruler of scaleNumber ticks with two draggable vertical thumbs that select a
 * sub-range between startNumber and endNumber. onMeasure turns floatStartValue and floatEndValue
 * into thumb X positions. Touches move the thumbs and request a redraw, and while dragging,
 * drawValues turns the thumb positions back into values. Values reach the listeners only from
 * drawing: onValueDraggingListener on every draw, and onValueChangeListener only on draws outside
 * a drag. setFloatValues and setNumberRange store new values and request both layout and a redraw.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.common.base.util.log.Logger
import kotlin.math.abs
import kotlin.math.roundToInt

class ThermalRuler @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object

    /**
     * 是否拖拽中
     */
    private var dragging = false

    /**
     * Tick spacing, set in onMeasure to measuredWidth / scaleNumber; tick i is centred at half a
     * spacing plus i spacings.
     */
    var singleScaleWidth = 0f

    /**
     * Set on ACTION_DOWN and reset to NONE when the gesture ends; only LEFT or RIGHT moves a
     * thumb.
     */
    private var pressedThumb: Direction = Direction.NONE
    /**
     * Pixel span that maps the number range: 17 spacings, the gaps between the default 18 ticks.
     */
    var actuallyWidth = 0f

    /**
     * 左侧滑块 X
     */
    var leftThumbX = 0f

    /**
     * 左侧滑块起始 Y
     */
    var leftThumbStartY = 0f

    /**
     * 左侧滑块终点 Y
     */
    var leftThumbEndY = 0f

    /**
     * 右侧滑块起始 Y
     */
    var rightThumbStartY = 0f

    /**
     * 右侧滑块终点 Y
     */
    var rightThumbEndY = 0f

    /**
     * 右侧滑块 X
     */
    var rightThumbX = 0f
    var onValueChangeListener: ((start: Float, end: Float) -> Unit)? = null
    var onValueDraggingListener: ((start: Float, end: Float) -> Unit)? = null
    private val paint = Paint()
    private var thumbLineColor = 0xFFF4362F.toInt()
    private var rangeColor = 0x29F4362F
    /**
     * Minimum pixel gap the drag logic keeps between the two thumbs.
     */
    private val thumbWidth = 16f
    var floatStartValue = -20f
    var floatEndValue = 150f
    var startNumber = -20
    var endNumber = 150
    var scaleNumber = 18

    override fun onTouchEvent(event: MotionEvent): Boolean {
        event.toString()
        handleTouch(event)
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
        return true
    }

    private fun handleTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                when (pressedThumb) {
                    Direction.LEFT -> {
                        leftThumbX = event.x
                        // The left thumb is clamped to the first tick centre and to at least
                        // thumbWidth left of the right thumb; the second clamp is applied last and
                        // wins.
                        if (leftThumbX < singleScaleWidth / 2) {
                            leftThumbX = singleScaleWidth / 2
                        }
                        if (leftThumbX > rightThumbX - thumbWidth) {
                            leftThumbX = rightThumbX - thumbWidth
                        }
                        invalidate()
                    }

                    Direction.RIGHT -> {
                        rightThumbX = event.x

                        // The right thumb is clamped to the last tick centre and to at least
                        // thumbWidth right of the left thumb.
                        if (rightThumbX > width.toFloat() - singleScaleWidth / 2) {
                            rightThumbX = width.toFloat() - singleScaleWidth / 2
                        }
                        if (rightThumbX < leftThumbX + thumbWidth) {
                            rightThumbX = leftThumbX + thumbWidth
                        }
                        invalidate()
                    }

                    else -> {}
                }
            }

            MotionEvent.ACTION_DOWN -> {
                // A touch farther than half a spacing from both thumbs starts no drag.
                pressedThumb = nearestThumb(event)
                if (pressedThumb == Direction.LEFT || pressedThumb == Direction.RIGHT) {
                    dragging = true
                }
            }

            // The redraw runs drawValues with dragging false, so onValueChangeListener receives
            // the final values; a gesture taken over by a parent ends the same way.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (pressedThumb == Direction.LEFT || pressedThumb == Direction.RIGHT) {
                    invalidate() // after dragging finishes, update value
                }
                pressedThumb = Direction.NONE
            }
        }
    }

    private fun drawTicks(canvas: Canvas) {
        paint.color = Color.WHITE

        for (i in 0 until scaleNumber) {
            // Even indices are long ticks; with 18 ticks, 0 to 16 are long and the last tick, 17,
            // is short.
            drawTick(canvas, isMajor = i % 2 == 0, i = i)
        }
    }

    private fun drawValues(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.textSize = sp2px(context, 10f)

        // Recompute the values from the thumb positions while dragging
        if (dragging) {
            // This inverts onMeasure. For example, width 360 and 18 ticks give a spacing of 20, an
            // offset of 10 and a span of 340. A left thumb at x = 180 gives (180 - 10) / 340 =
            // 0.5, so the value is -20 + 0.5 * 170 = 65.
            floatStartValue =
                startNumber + ((leftThumbX - width.toFloat() / scaleNumber / 2) / (width.toFloat() / scaleNumber * 17)) * (endNumber - startNumber)
            floatEndValue =
                startNumber + ((rightThumbX - width.toFloat() / scaleNumber / 2) / (width.toFloat() / scaleNumber * 17)) * (endNumber - startNumber)
        }
        // the float values display on top of both thumbs.

        val topY1 = height.toFloat() / 12 * 2
        // 获取文字宽度
        val startText = floatStartValue.roundToInt().toString()
        val textWidthStart = paint.measureText(startText)
        canvas.drawText(startText, leftThumbX - textWidthStart / 2, topY1, paint)

        val endText = floatEndValue.roundToInt().toString()
        val textWidthEnd = paint.measureText(endText)
        canvas.drawText(endText, rightThumbX - textWidthEnd / 2, topY1, paint)
        // This also fires after setFloatValues or setNumberRange, since both invalidate.
        if (!dragging) {
            onValueChangeListener?.invoke(floatStartValue, floatEndValue)
        }
        onValueDraggingListener?.invoke(floatStartValue, floatEndValue)
    }

    /**
     * Long ticks span 3/8 to 5/8 of the height, short ticks 5/12 to 7/12.
     */
    private fun drawTick(canvas: Canvas, isMajor: Boolean, i: Int) {
        // Draw vertical tick lines
        paint.color = Color.WHITE
        if (isMajor) {
            canvas.drawLine(
                singleScaleWidth / 2 + i * singleScaleWidth,
                height.toFloat() / 8 * 3,
                singleScaleWidth / 2 + i * singleScaleWidth,
                height.toFloat() / 8 * 5,
                paint
            )
        } else {
            canvas.drawLine(
                singleScaleWidth / 2 + i * singleScaleWidth,
                height.toFloat() / 12 * 5,
                singleScaleWidth / 2 + i * singleScaleWidth,
                height.toFloat() / 12 * 7,
                paint
            )
        }
    }

    private fun drawRangeBar(canvas: Canvas) {
        paint.color = rangeColor
        // The translucent bar runs between the thumbs and reaches 1/12 of the height beyond the
        // long ticks, above and below.
        canvas.drawRect(
            Rect(
                leftThumbX.toInt(),
                (height.toFloat() / 8 * 3 - height.toFloat() / 12).toInt(),
                rightThumbX.toInt(),
                (height.toFloat() / 8 * 5 + height.toFloat() / 12).toInt()
            ), paint
        )
    }


    // 绘制底部刻度两端的数字
    private fun drawEndLabels(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.textSize = sp2px(context, 10f)

        // 获取文字宽度
        val textWidthStart = paint.measureText(startNumber.toString())
        // Integer division: the baseline sits height / 12 (truncated) above the bottom.
        val textYStart = (height - height / 12).toFloat()
        canvas.drawText(startNumber.toString(), singleScaleWidth / 2 - textWidthStart / 2, textYStart, paint)

        val textWidthEnd = paint.measureText(endNumber.toString())
        // Integer division here too. For example, 370 px and 18 ticks give 370 / 18 / 2 = 10, so
        // the label centres at x = 360.
        val textXEnd = width - width / scaleNumber / 2 - textWidthEnd / 2
        canvas.drawText(endNumber.toString(), textXEnd, textYStart, paint)
    }

    private fun drawThumbs(canvas: Canvas) {
        paint.color = thumbLineColor
        // The thumb Y fields are refreshed on every draw, so the lines always span the middle half
        // of the current height.
        leftThumbStartY = height.toFloat() / 4
        leftThumbEndY = height.toFloat() / 4 * 3
        rightThumbStartY = height.toFloat() / 4
        rightThumbEndY = height.toFloat() / 4 * 3
        canvas.drawLine(leftThumbX, leftThumbStartY, leftThumbX, leftThumbEndY, paint)
        canvas.drawLine(rightThumbX, rightThumbStartY, rightThumbX, rightThumbEndY, paint)
    }

    /**
     * Picks the thumb within half a spacing of the touch. If both qualify, the closer one wins,
     * and an equal distance picks RIGHT.
     */
    private fun nearestThumb(event: MotionEvent): Direction {
        val leftThumbDist = abs(event.x - leftThumbX)
        val rightThumbDist = abs(event.x - rightThumbX)

        return if (leftThumbDist < singleScaleWidth / 2 && rightThumbDist < singleScaleWidth / 2) {
            if (leftThumbDist < rightThumbDist) Direction.LEFT else Direction.RIGHT
        } else if (leftThumbDist < singleScaleWidth / 2) Direction.LEFT
        else if (rightThumbDist < singleScaleWidth / 2) Direction.RIGHT
        else Direction.NONE
    }

    /**
     * The following redraw runs with dragging false, so onValueChangeListener receives the stored
     * values.
     */
    fun setFloatValues(left: Float, right: Float) {
        Logger.i("ThermalRuler", "left $left right $right")
        // Only the outer ends are clamped. Thumb X positions are derived from these values in
        // onMeasure, which the layout request runs again.
        floatStartValue = if (left < startNumber) startNumber.toFloat() else left
        floatEndValue = if (right > endNumber) endNumber.toFloat() else right
        requestLayout()
        invalidate()
    }

    /**
     * The current values are kept, so onMeasure places the thumbs relative to the new range.
     */
    fun setNumberRange(start: Int, end: Int) {
        this.startNumber = start
        this.endNumber = end
        requestLayout()
        invalidate()
    }

    /**
     * The range bar is drawn over the thumb lines. drawValues comes last, so the listeners fire
     * after everything is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTicks(canvas)
        drawThumbs(canvas)
        drawRangeBar(canvas)
        drawEndLabels(canvas)
        drawValues(canvas)
    }

    /**
     * measuredWidth / scaleNumber / 2 in the thumb formulas is integer arithmetic. For example,
     * width 360, range -20 to 150 and a value of 65 give 85 / 170 * 340 + 10 = 180. Every layout
     * pass re-places the thumbs from the stored values.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 刻度尺实际占用的像素宽度（17 格）
        actuallyWidth = measuredWidth.toFloat() / scaleNumber * 17
        leftThumbX =
            (floatStartValue - startNumber) / (endNumber - startNumber) * actuallyWidth + measuredWidth / scaleNumber / 2
        rightThumbX =
            (floatEndValue - startNumber) / (endNumber - startNumber) * actuallyWidth + measuredWidth / scaleNumber / 2

        singleScaleWidth = measuredWidth.toFloat() / scaleNumber
    }
}
