/*
 * A horizontal slider built from a ScaleView ruler with percentage labels at both ends, a red
 * rounded cursor drawn over the ruler, and a number label above the cursor. Dragging moves the
 * cursor. The cursor's position along the ruler is turned into an integer progress between
 * minValue and maxValue, and that progress is reported to the listener. setProgress goes the other
 * way and places the cursor from a value. cursorRect is the shared state behind drawing, hit
 * testing and progress calculation. It is valid only after layout, because it is computed from the
 * ruler's position.
 */
package hik.business.yyrj.offlinethermal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import hik.common.yyrj.uicommon.widget.ScaleView

import kotlin.math.roundToInt

class CursorDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Corner radius of the cursor, 2 dp in pixels.
     */
    private val cornerRadius = dpToPx(2f).toFloat()
    /**
     * Cursor bounds in this layout's coordinates. Its top and bottom match the ruler. Its width
     * stays at cursorWidth through every drag.
     */
    private val cursorRect = RectF()
    /**
     * Cursor width in whole pixels, for example 9 px at density 3 (3 × 3 + 0.5 = 9.5, truncated to
     * 9).
     */
    private var cursorWidth = dpToPx(3f)

    private lateinit var startText: TextView
    private lateinit var endText: TextView
    private lateinit var rulerView: ScaleView


    /**
     * Public so callers can style the label, but only this class can replace it.
     */
    lateinit var indexText: TextView
        private set

    private var minValue: Int = 0
    private var maxValue: Int = 100
    /**
     * Kept within minValue..maxValue by both setProgress and dragging.
     */
    private var progress: Int = 0

    /**
     * 进度变化时的监听器，参数是进度和是否正在拖动
     */
    private var progressListener: ((progress: Int, isTracking: Boolean) -> Unit)? = null

    init {
        init()
    }

    fun init() {
        // The views must be created first, because each add step uses the ids of the other views
        // in its constraints.
        createViews()
        addEndText()
        addStartText()
        addRulerView()
        addIndexText()

        // 确保ViewGroup会被绘制
        setWillNotDraw(false)
        // 在布局完成后更新绘制
        post {
            // Runs after the first layout pass, when the ruler has real left and width values;
            // before that they are zero. Passing true keeps the label's text, which stays empty
            // until the first setProgress or drag.
            updateCursorRect()
            updateIndexText(true)
        }
    }

    /**
     * 设置进度
     */
    fun setProgress(value: Int) {
        // The listener is not called here, only during touch handling. Values outside the range
        // throw instead of being clamped.
        if (value in minValue..maxValue) {
            progress = value
            updateCursorRect()
            updateIndexText(false)
        } else {
            throw IllegalArgumentException("the progress: $value is out of the range between minValue: $minValue and maxValue: $maxValue")
        }
    }

    fun setOnProgressChangedListener(listener: (progress: Int, isTracking: Boolean) -> Unit) {
        progressListener = listener
    }

    private fun createViews() {
        startText = TextView(context).apply {
            id = View.generateViewId()
            text = "%d%%".format(minValue)
            textSize = 10f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#80ffffff"))
        }

        endText = TextView(context).apply {
            id = View.generateViewId()
            text = "%d%%".format(maxValue)
            textSize = 10f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#80ffffff"))
        }

        indexText = TextView(context).apply {
            id = View.generateViewId()
            text = ""
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#ffffff"))
        }

        rulerView = ScaleView(context).apply {
            id = View.generateViewId()
            scaleBigWidth = dpToPx(1f).toFloat()
            scaleBigHeight = dpToPx(8f).toFloat()
            scaleBigRadius = dpToPx(0.5f).toFloat()
            scaleSmallWidth = dpToPx(1f).toFloat()
            scaleSmallHeight = dpToPx(6f).toFloat()
            scaleSmallRadius = dpToPx(0.5f).toFloat()
            cursorWidth = dpToPx(3f).toFloat()
        }
    }

    private fun addStartText() {
        // A 30 dp label pinned to the left edge and vertically centred on the ruler.
        addView(startText, LayoutParams(dpToPx(30f), LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = rulerView.id
            bottomToBottom = rulerView.id
        })
    }

    private fun addEndText() {
        addView(endText, LayoutParams(dpToPx(30f), LayoutParams.WRAP_CONTENT).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = rulerView.id
            bottomToBottom = rulerView.id
        })
    }

    private fun addRulerView() {
        // The ruler fills the space between the two end labels and sits below indexText. The
        // packed vertical chain keeps both of them together at the bottom.
        addView(rulerView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, dpToPx(26f)).apply {
            topToBottom = indexText.id
            bottomToBottom = LayoutParams.PARENT_ID
            startToEnd = startText.id
            endToStart = endText.id
        })
    }

    private fun addIndexText() {
        addView(indexText, LayoutParams(dpToPx(30f), dpToPx(20f)).apply {
            topToTop = 0
            startToStart = 0  // 初始位置在左侧
            bottomToTop = rulerView.id  // 约束到rulerView的上方
            verticalChainStyle = LayoutParams.CHAIN_PACKED  // 与rulerView组成紧凑的纵向链
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A DOWN outside the cursor returns false, so the rest of that gesture is not delivered to
        // this view. Each MOVE shifts the cursor by the change since the previous event and
        // reports tracking as true. UP reports the final progress with tracking set to false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                return if (isTouchInside(event.x, event.y)) {
                    lastTouchX = event.x
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                moveCursor(event.x - lastTouchX)
                lastTouchX = event.x
                progressListener?.invoke(progress, true)
            }
            MotionEvent.ACTION_UP -> {
                progressListener?.invoke(progress, false)
                lastTouchX = 0f
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * X position of the previous touch event, used to turn absolute positions into drag offsets.
     */
    private var lastTouchX = 0f

    /**
     * Moves the edge that is leading the drag, clamps it to the ruler's edge, and then recomputes
     * the other edge so the width stays the same. Progress is updated before the label so the
     * label shows the new value.
     */
    private fun moveCursor(offsetX: Float) {
        val leftBound: Float
        val rightBound: Float

        if (offsetX < 0) {
            leftBound = cursorRect.left + offsetX
            cursorRect.left = if (leftBound < rulerView.left) {
                rulerView.left.toFloat()
            } else {
                leftBound
            }
            cursorRect.right = cursorRect.left + cursorWidth
        } else {
            rightBound = cursorRect.right + offsetX
            cursorRect.right = if (rightBound > rulerView.right) {
                rulerView.right.toFloat()
            } else {
                rightBound
            }
            cursorRect.left = cursorRect.right - cursorWidth
        }

        invalidate()
        updateProgressFromCursor()
        updateIndexText(false)
    }

    private fun updateCursorRect() {
        // Example: progress 50 in 0..100 with a ruler at left 40, width 200, and a 9 px cursor
        // gives left = 40 + 191 × 0.5 = 135.5.
        val progressRatio = (progress - minValue) * 1f / (maxValue - minValue)
        val left = rulerView.left + (rulerView.width - cursorWidth) * progressRatio
        val top = rulerView.top.toFloat()
        val right = left + cursorWidth
        val bottom = rulerView.bottom.toFloat()
        cursorRect.set(left, top, right, bottom)
    }

    private fun updateProgressFromCursor() {
        val leftOffset = cursorRect.left - rulerView.left
        // This is the inverse of updateCursorRect. A left edge of 135.5 on that same ruler gives
        // 95.5 / 191 = 0.5, which rounds to progress 50.
        val progressRatio = leftOffset / (rulerView.width - cursorWidth)
        val newProgress = (progressRatio * (maxValue - minValue)).roundToInt() + minValue

        if (newProgress != progress) {
            progress = newProgress

            // 在达到边界值时添加震动
            if (progress == minValue || progress == maxValue) {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(50)
                    }
                }
            }
        }
    }

    /**
     * @param keepText 为 true 时只更新位置，不更新文字
     */
    private fun updateIndexText(keepText: Boolean) {
        if (!keepText) {
            indexText.text = "$progress"
        }

        // 获取当前滑块的中心位置
        val cursorCenter = cursorRect.centerX()
        val params = indexText.layoutParams as LayoutParams

        // 设置indexText的水平位置，使其中心与滑块中心对齐
        val margin = (cursorCenter - indexText.width / 2f).toInt()

        params.apply {
            marginStart = margin
        }
        indexText.layoutParams = params
    }

    private fun isTouchInside(x: Float, y: Float): Boolean {
        // A touch counts as a hit when it is within the cursor's vertical span and no more than
        // 100 px to either side of it, which widens the grab area beyond the thin cursor.
        if (y < cursorRect.top) {
            return false
        }
        if (y > cursorRect.bottom) {
            return false
        }
        if (x < cursorRect.left - 100f) {
            return false
        }
        if (x > cursorRect.right + 100f) {
            return false
        }
        return true
    }

    /**
     * dp 转 px（四舍五入）
     */
    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 2 dp at density
        // 2.625 gives 5.25 + 0.5, which becomes 5.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.GRAY

        // 绘制滑块
        paint.color = Color.RED
        canvas?.drawRoundRect(cursorRect, cornerRadius, cornerRadius, paint)
    }
}
