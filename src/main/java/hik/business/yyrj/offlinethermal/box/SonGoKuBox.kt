/*
 * An image view that the user can move, resize by an edge or corner, or pinch-scale inside its
 * parent, reporting its inner rectangle to a listener. onTouch saves the starting bounds into
 * left/top/right/bottom and picks touchMode, either from resolveTouchMode on a single-finger down
 * or as the scale mode on a second finger down. handleTouchAction turns each move event into edge
 * moves or a whole-box move, clamps the result, and calls view.layout directly. On release,
 * updateLayoutParams writes the final bounds into RelativeLayout params so the next layout pass
 * keeps them. onDraw adds corner dots when shown and a name label.
 */
package hik.business.yyrj.offlinethermal.box

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.common.base.util.log.Logger

import kotlin.math.sqrt

@Suppress("UNREACHABLE_CODE")
class SonGoKuBox : AppCompatImageView, View.OnTouchListener {

    private val color = -316886
    private val secondaryColor = -13577019
    /**
     * Codes held in touchMode; only their distinctness matters, and 0 means no active mode.
     */
    private val edgeTop = 21
    private val edgeLeft = 22
    private val edgeBottom = 23
    private val edgeRight = 24
    private val cornerTopLeft = 17
    private val cornerTopRight = 18
    private val cornerBottomLeft = 19
    private val cornerBottomRight = 20
    private val modeScale = 33
    private val modeMove = 25

    protected var paint = Paint()
    /**
     * Distance in pixels from the view's own edges within which a touch grabs that edge or corner.
     */
    private val touchSlop = 40
    /**
     * Pointer distance recorded when the second finger goes down; it is the divisor of the pinch
     * scale factor.
     */
    private var pointerSpacing = 1f
    /**
     * Smallest width or height allowed, not counting mMargin on both sides; initFigure sets it to
     * 70 dp.
     */
    private var minSize = 100
    /**
     * Inset shared by the corner dots, the name label and the inner rectangle sent to the
     * listener.
     */
    private var padding = 10
    private val fillColor = -15698460
    /**
     * Locale language code; "ar" mirrors the label position and the start margin.
     */
    private var language = "zh"

    /**
     * The same instance is filled and passed on every listener call, so listeners receive one
     * shared mutable object.
     */
    private val rectanglePosition = RectF()  //框在屏幕上的范围坐标
    private var listener: SonGoKuBoxChangeListener? = null

    /**
     * When true, onDraw draws the corner dots; set by setShowStatus and on gaining focus.
     */
    private var isFous = false
    var boxName: String = ""
        set(value) {
            field = value
            invalidate()
        }
    private var isDragged = false

    /** 可容忍出父布局的大小  */
    private var mMargin = 0

    /** 父布局宽度  */
    private var mParentWidth = 0

    /** 父布局高度  */
    private var mParentHeight = 0

    /** 用于记录拖拽操作的上个触摸事件  */
    protected var lastX = 0
    protected var lastY = 0

    /** 拖拽过程中框的当前位置  */
    private var left=0
    private var right=0
    private var top=0
    private var bottom=0

    /** 当前触摸的是哪条边、哪个角，或是移动、缩放  */
    private var touchMode = 0

    /**
     * Registers the view as its own touch listener, then derives minSize from density and reads
     * the locale language.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        this.setOnTouchListener(this)
        initFigure()
        language = context.resources.configuration.locale.language ?: "zh"
    }

    /**
     * Draws the name on a translucent rounded pill near the bottom-left, or bottom-right for "ar".
     * For example, with text 60x20 px and padding 10, the pill is 90x50 at left 30, with its
     * bottom 30 px above the view's bottom.
     */
    private fun drawBoxName(canvas: Canvas) {
        paint.color = 0x4D242424
        val context = context
        paint.textSize = spToPx(context, 14.0f).toFloat()
        val rect = Rect()
        paint.getTextBounds(boxName, 0, boxName.length, rect)
        val top = rect.height()
        val width = rect.width()
        var left = padding + 20.0f
        if (language == "ar"){
            left = this@SonGoKuBox.width - (padding + 20.0f) - (15 * 2 + width)
        }
        val boxTop = (this@SonGoKuBox.height - padding - 15 * 2 - top).toFloat() - 20
        val rectF = RectF(
            left,
            boxTop,
            left + 15 * 2 + width,
            top + boxTop + 15 * 2
        )
        canvas.drawRoundRect(rectF, 6.0f, 6.0f, paint)
        paint.color = -0x1
        // The baseline is the pill's vertical centre plus half the text height, and x is offset by
        // 15 px of inner padding.
        canvas.drawText(boxName, left + 15, (rectF.top + rectF.bottom) / 2 + top / 2, paint)

    }

    /**
     * Draws white dots of radius 10 inset by padding + 5 from each of the four corners.
     */
    private fun drawCorners(canvas: Canvas) {
        paint.color = -0x1
        val offsetX = (padding + 5.0f).toInt()
        val offsetY = (padding + 5.0f).toInt()
        canvas.drawCircle(offsetX.toFloat(), offsetY.toFloat(), 10.0f, paint)
        canvas.drawCircle(
            (this@SonGoKuBox.width - offsetX).toFloat(),
            offsetY.toFloat(),
            10.0f,
            paint
        )
        canvas.drawCircle(
            offsetX.toFloat(), (this@SonGoKuBox.height - offsetY).toFloat(), 10.0f, paint
        )
        canvas.drawCircle(
            (this@SonGoKuBox.width - offsetX).toFloat(),
            (this@SonGoKuBox.height - offsetY).toFloat(),
            10.0f,
            paint
        )
    }

    private fun initFigure() {
        val context = context
        minSize = dpToPx(context, 70)
    }

    /**
     * Euclidean distance between the first two pointers, so the event must carry at least two
     * pointers.
     */
    private fun getPointerSpacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Adds the offset, clamps to the parent width plus mMargin, then enforces minSize; the size
     * check runs last, so it wins. For example, with left 0, margin 0 and minSize 140, right 200
     * with offset -100 becomes 100 and is then reset to 140.
     */
    private fun moveRightEdge(view: View, xOffset: Int) {
        this.right += xOffset
        if (this.right > this.mParentWidth + this.mMargin) {
            this.right = this.mParentWidth + this.mMargin
        }
        if (this.right - this.left - this.mMargin * 2 < this.minSize) {
            this.right = this.left + this.mMargin * 2 + this.minSize
        }
    }

    /**
     * Mirrors moveRightEdge: clamps to -mMargin, then pulls left back so the width stays at least
     * minSize.
     */
    private fun moveLeftEdge(view: View, xOffset: Int) {
        this.left += xOffset
        if (this.left < -this.mMargin) {
            this.left = -this.mMargin
        }
        if (this.right - this.left - this.mMargin * 2 < this.minSize) {
            this.left = this.right - this.mMargin * 2 - this.minSize
        }
    }

    /**
     * Like moveLeftEdge on the vertical axis: clamps to -mMargin, then keeps the height at least
     * minSize.
     */
    private fun moveTopEdge(view: View, yOffset: Int) {
        this.top += yOffset
        if (this.top < -this.mMargin) {
            this.top = -this.mMargin
        }
        if (this.bottom - this.top - this.mMargin * 2 < this.minSize) {
            this.top = this.bottom - this.mMargin * 2 - this.minSize
        }
    }

    /**
     * Like moveRightEdge on the vertical axis: clamps to the parent height plus mMargin, then
     * keeps the height at least minSize.
     */
    private fun moveBottomEdge(view: View, yOffset: Int) {
        this.bottom += yOffset
        if (this.bottom > this.mParentHeight + this.mMargin) {
            this.bottom = this.mParentHeight + this.mMargin
        }
        if (this.bottom - this.top - this.mMargin * 2 < this.minSize) {
            this.bottom = this.top + this.mMargin * 2 + this.minSize
        }
    }

    /**
     * Shifts the view's real bounds while keeping its size. Left and top stop at -mMargin, while
     * right and bottom stop at the parent size without the margin. For example, with a parent 500
     * wide, a view 200 wide at left 250 and an offset of +100, the view is placed at 300..500.
     */
    private fun moveBox(view: View, xOffset: Int, yOffset: Int) {
        var left = view.left + xOffset
        var top = view.top + yOffset
        var right = view.right + xOffset
        var bottom = view.bottom + yOffset
        if (left < -this.mMargin) {
            right = -this.mMargin + view.width
            left = -this.mMargin
        }
        if (right > this.mParentWidth) {
            left = this.mParentWidth - view.width
            right = this.mParentWidth
        }
        if (top < -this.mMargin) {
            bottom = -this.mMargin + view.height
            top = -this.mMargin
        }
        if (bottom > this.mParentHeight) {
            top = this.mParentHeight - view.height
            bottom = this.mParentHeight
        }
        Logger.log("raydrag","$left  $top  $right  $bottom  $xOffset")
        view.layout(
            left,
            top,
            right,
            bottom
        )
        // Copies the result into the working bounds so later edge moves and the inner rectangle
        // start from here.
        this.left = left
        this.right = right
        this.top = top
        this.bottom = bottom
        listener?.onBoxChanged(rectanglePointPosition)
    }

    /** 框内除去边距和角点后的区域  */
    private val rectanglePointPosition: RectF
        get() {
            rectanglePosition[left + padding + 10.0f, top + padding + 10.0f, right - padding - 10.0f] =
                bottom - padding - 10.0f
            return rectanglePosition
        }

    /**
     * 处理触摸操作
     */
    protected fun handleTouchAction(view: View, event: MotionEvent, action: Int) {
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                this.isDragged = true
                // event.x is relative to the view, so adding the working left gives a parent-space
                // x; offsets are measured against the previous event.
                val currentX = left + event.x.toInt()
                val currentY = top + event.y.toInt()
                val xOffset = currentX - this.lastX
                val yOffset = currentY - this.lastY
                if (this.touchMode == edgeLeft) {
                    moveLeftEdge(view, xOffset)
                } else if (this.touchMode == edgeRight) {
                    moveRightEdge(view, xOffset)
                } else if (this.touchMode == edgeTop) {
                    moveTopEdge(view, yOffset)
                } else if (this.touchMode == edgeBottom) {
                    moveBottomEdge(view, yOffset)
                } else if (this.touchMode == modeMove) {
                    moveBox(view, xOffset, yOffset)
                }
                else if (this.touchMode == SonGoKuBox@ this.cornerBottomLeft) {
                    moveLeftEdge(view, xOffset)
                    moveBottomEdge(view, yOffset)
                } else if (this.touchMode == SonGoKuBox@ this.cornerTopLeft) {
                    moveLeftEdge(view, xOffset)
                    moveTopEdge(view, yOffset)
                } else if (this.touchMode == SonGoKuBox@ this.cornerBottomRight) {
                    moveRightEdge(view, xOffset)
                    moveBottomEdge(view, yOffset)
                } else if (touchMode == cornerTopRight) {
                    moveRightEdge(view, xOffset)
                    moveTopEdge(view, yOffset)
                }else if (touchMode == modeScale) {
                    val scale = getPointerSpacing(event) / this.pointerSpacing
                    val xScaleLength = (scale * (right - left) - (right - left)).toInt()/70
                    val yScaleLength = (scale * (bottom - top) - (bottom - top)).toInt()/70
                    // Pointers closer than 10 px leave the box unchanged.
                    if (getPointerSpacing(event) > 10f) {
                        moveLeftEdge(view, -xScaleLength)
                        moveTopEdge(view, -yScaleLength)
                        moveRightEdge(view, xScaleLength)
                        moveBottomEdge(view, yScaleLength)
                    }
                }
                // moveBox already laid out the view and notified the listener; every other mode
                // does both here.
                if (this.touchMode != modeMove) {
                    view.layout(left, top, right, bottom)
                    listener?.onBoxChanged(rectanglePointPosition)
                }
                this.lastX = currentX
                this.lastY = currentY
                return
            }

            // Lifting any finger ends the gesture. Later move events leave the bounds unchanged
            // until a new down sets a mode again.
            MotionEvent.ACTION_POINTER_UP -> {
                this.isDragged = false
                this.touchMode = 0
                invalidate()
                updateLayoutParams()
                listener?.onBoxReleased()
                return
            }

            MotionEvent.ACTION_UP -> {
                this.isDragged = false
                this.touchMode = 0
                invalidate()
                // Stores the final position in layout params, so a later layout pass does not snap
                // the view back.
                updateLayoutParams()
                listener?.onBoxReleased()
                return
            }

            else -> return
        }
    }

    /**
     * x and y are relative to the view. Corners are tested before edges, so a point near two edges
     * picks the corner, and anything else moves the box. For example, in a 200x200 view, a touch
     * at (10,190) gives bottom-left.
     */
    protected fun resolveTouchMode(view: View, x: Int, y: Int): Int {
        var mode = this.modeMove
        val left = view.left
        val right = view.right
        val bottom = view.bottom
        val top = view.top
        if (x < this.touchSlop && y < this.touchSlop) {
            mode = this.cornerTopLeft
        } else if (y < this.touchSlop && right - left - x < this.touchSlop) {
            mode = this.cornerTopRight
        } else if (x < this.touchSlop && bottom - top - y < this.touchSlop) {
            mode = this.cornerBottomLeft
        } else if (right - left - x < this.touchSlop && bottom - top - y < this.touchSlop) {
            mode = this.cornerBottomRight
        } else if (x < this.touchSlop) {
            mode = this.edgeLeft
        } else if (y < this.touchSlop) {
            mode = this.edgeTop
        } else if (right - left - x < this.touchSlop) {
            mode = this.edgeRight
        } else if (bottom - top - y < this.touchSlop) {
            mode = this.edgeBottom
        }

        return mode
    }

    /**
     * Builds fresh RelativeLayout params from the current size and position. For "ar", marginStart
     * is measured from the parent's right edge: with parent 1000, width 200 and left 100, it gives
     * 700.
     */
    private fun updateLayoutParams() {
        val layoutParameter = RelativeLayout.LayoutParams(this.getWidth(), this.getHeight())
        layoutParameter.topMargin = this.getTop()
        if (language == "ar"){
            layoutParameter.marginStart = mParentWidth-this.getWidth() - this.getLeft()
        }else{
            layoutParameter.marginStart = this.getLeft()
        }
        "setLayoutParameter() getWidth: ${this.getWidth()}"
        "setLayoutParameter() getHeight: ${this.getHeight()}"
        "setLayoutParameter() getTop: ${this.getTop()}"
        "setLayoutParameter() getLeft: ${this.getLeft()}"
        this.layoutParams = layoutParameter
    }

    /**
     * Density is truncated to a whole number before multiplying, then rounded; at density 2.75, 70
     * dp gives 2 × 70 + 0.5, truncated to 140.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return (dp * displayMetrics.density.toInt() + if (dp >= 0) 0.5f else -0.5f).toInt()
    }

    /**
     * Rounds to the nearest pixel for non-negative input, using the font-scaled density.
     */
    fun spToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Does not invalidate, so the new padding shows on the next draw and the next rectangle
     * report.
     */
    fun setBoxPaddingSize(size: Int) {
        this.padding = size
    }

    fun setShowStatus(show: Boolean) {
        this.isFous = show
        invalidate()
    }

    fun setOnSonGoKuBoxChangeListener(listener: SonGoKuBoxChangeListener) {
        this.listener = listener
    }

    /**
     * Overlays drawn after the image: corner dots only while shown, and the label only for a
     * non-empty name.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.isFous){
            drawCorners(canvas)
        }
        if (this.boxName.isNotEmpty()) {
            drawBoxName(canvas)
        }
    }

    /**
     * Gaining focus turns the dots on and reports the rectangle; losing focus leaves isFous as it
     * is.
     */
    override fun onFocusChanged(focus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focus, direction, previouslyFocusedRect)
        if (focus) {
            this.isFous = true
            listener?.onBoxChanged(this.rectanglePointPosition)
        }
    }

    /**
     * Caches the parent size used by every clamp, so the clamps hold only after the first layout;
     * the cast throws if the parent is not a View.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        this.mParentWidth = (this.parent as View).width
        this.mParentHeight = (this.parent as View).height
    }

    /**
     * Masks with 255 to drop the pointer index, so 0 is a first-finger down. Returning false lets
     * the event continue to the view's own onTouchEvent.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action and 255
        Logger.log("SonGoKuBox",""+event.x.toString() + " action: " + event.action)
        if (action == 0) {
            this.left = view.left
            this.right = view.right
            this.top = view.top
            this.bottom = view.bottom
            this.lastX = this.left + event.x.toInt()
            this.lastY = this.top + event.y.toInt()
            this.touchMode = this.resolveTouchMode(view, event.x.toInt(), event.y.toInt())
        }
        // A second finger switches to scaling and records the starting pointer distance.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            this.left = view.left
            this.right = view.right
            this.top = view.top
            this.bottom = view.bottom
            this.lastX = this.left + event.x.toInt()
            this.lastY = this.top + event.y.toInt()
            this.touchMode = modeScale
            this.pointerSpacing = this.getPointerSpacing(event)
        }
        // Reported before handleTouchAction resets the mode, so listeners see onBoxChanged
        // followed by onBoxReleased.
        if (action == MotionEvent.ACTION_UP){
            listener?.onBoxChanged(rectanglePointPosition)
        }
        handleTouchAction(view, event, action)
        invalidate()
        return false
    }


    companion object
}
