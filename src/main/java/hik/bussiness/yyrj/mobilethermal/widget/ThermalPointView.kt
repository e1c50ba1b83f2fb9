/*
 * A draggable point marker with a temperature label, a delete button and an optional connecting
 * line, placed inside a parent whose size is cached on each layout pass. Touches are handled only
 * for custom points. A down either hits the delete zone or selects the view. Each move shifts the
 * view by the raw pointer delta, clamps it to the parent, reports the new indicator position,
 * saves the bounds as layout params and may flip the row between left-to-right and right-to-left.
 * lastPointDirection then decides where the delete zone, the line and the indicator coordinates
 * sit.
 */
package hik.bussiness.yyrj.mobilethermal.widget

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

import com.common.base.util.log.Logger

import hik.bussiness.yyrj.mobilethermal.DrawableIds
import hik.bussiness.yyrj.mobilethermal.LayoutIds
import hik.bussiness.yyrj.mobilethermal.ResIds
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.uicommon.util.DisplayUtils

import kotlin.math.abs

class ThermalPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    private var contentView: View? = null
    var onDeleteBtnClicked: (() -> Unit)? = null
    var onBtnSelected: ((ThermalPointView) -> Unit)? = null
    var onPointDragged: ((position: Int, PointViewPosition, isDrag: Boolean) -> Unit)? = null
    /**
     * Filled from the configuration locale in init. The value "ar" switches moveWithinBounds to
     * its own horizontal formula.
     */
    private var language: String = "zh"
    init {
        contentView = LayoutInflater.from(context).inflate(LayoutIds.view_thermal_point, this)
        setOnTouchListener(this)
        setWillNotDraw(false)
        language = context.resources.configuration.locale.language ?: "zh"
    }


    /**
     * 动态设置温度
     */
    var temperature: String = ""
        set(value) {
            field = value
            // The label is pushed on every assignment, so it must exist in view_thermal_point or
            // the !! throws.
            findViewById<MobilePointTextView>(ResIds.tv_temperature)!!.setText(value)
        }



    /**
     * Set once the delete button fires. No code in this class clears it, so every later touch is
     * refused and passes through.
     */
    private var isDeleting = false

    //划线比较
    private var lineOffset: Float = 0.0f

    private var showLine = false

    /**
     * A single shared instance that getPointIndicatorPosition overwrites and returns, so a caller
     * that keeps it sees later moves.
     */
    val indicatorPoint: PointViewPosition = PointViewPosition(0.0f, 0.0f)

    /**
     * These bounds are seeded on ACTION_DOWN, updated by moveWithinBounds and read by
     * applyLayoutParams to build the persisted params.
     */
    private var left = 0

    private var right = 0

    private var top = 0

    private var bottom = 0

    /*****屏幕可移动区********/
    private var boundsMargin = 0

    /**
     * The pixel distance from a parent edge at which a drag picks a new side, in moveWithinBounds
     * and computeAnchorX.
     */
    var triggerOffset = 3

    //是否显示删除按钮
    var customPoint = false

    /**
     * The raw screen position of the previous touch event. It is reset after each move, so deltas
     * are incremental rather than measured from the down point.
     */
    private var touchStartX: Int = 0
    private var touchStartY: Int = 0

    private var parentWidth = 0
    private var parentHeight = 0
    private var isClickCandidate = false
    private var downRawX = 0
    private var downRawY = 0

    //即将改变的widget位置
    var changeDirection = TouchSide.None
    //当前widget方向
    var lastPointDirection = TouchSide.Left

    var deleteBtnVisible: Boolean = false

    /**
     * 根据changeDirection
     * 改变widget方向
     */
    private fun updateDirection() {
        //widget方向变化
        when (changeDirection) {
            TouchSide.Left -> {
                findViewById<LinearLayout>(ResIds.ll_point_container)!!
                        .layoutDirection = View.LAYOUT_DIRECTION_LTR
                lastPointDirection = TouchSide.Left
            }
            TouchSide.Right -> {
                findViewById<LinearLayout>(ResIds.ll_point_container)!!
                        .layoutDirection = View.LAYOUT_DIRECTION_RTL
                lastPointDirection = TouchSide.Right
            }
            else -> {}
        }
        Logger.log("changeDirection", "widgetWidth: $width")
    }
    private fun moveView(view: View, ev: MotionEvent) {
        val dx = ev.rawX.toInt() - touchStartX
        val dy = ev.rawY.toInt() - touchStartY
        moveWithinBounds(view, dx, dy)
    }

    private val linePaint:Paint = Paint()

    private fun drawConnectLine(canvas: Canvas?) {
        linePaint.color = Color.WHITE
        if (lastPointDirection == TouchSide.Right){//右侧显示
            // For right-side placement, the line runs from 25dp to 45dp, so it ends at the centre
            // of a 10dp dot inside the 50dp width. Pixel values are integers, so halving
            // truncates.
            val line2pointEndXInRight = DisplayUtils.dpToPx(this, 50) - DisplayUtils.dpToPx(this, 10)/2
            val line2pointStartXInRight = line2pointEndXInRight - DisplayUtils.dpToPx(this, 20)
            Logger.log("ThermalPointView", "lineOffset right $lineOffset")
            canvas?.drawLine(line2pointStartXInRight.toFloat(), lineOffset, line2pointEndXInRight.toFloat(), lineOffset, linePaint)
        }else{//左侧显示
            // For left-side placement, the line runs from 5dp, the dot centre, to 35dp.
            val line2pointEndXInLeft = DisplayUtils.dpToPx(this, 10)/2
            val line2pointStartXInLeft = line2pointEndXInLeft + DisplayUtils.dpToPx(this, 30)
            Logger.log("ThermalPointView", "lineOffset left $lineOffset")
            canvas?.drawLine(line2pointEndXInLeft.toFloat(), lineOffset, line2pointStartXInLeft.toFloat(), lineOffset, linePaint)
        }
    }

    private fun moveWithinBounds(view: View, dx: Int, dy: Int) {
        var newLeft = 0
        var newRight = 0
        // The Arabic branch derives the horizontal edges from parentWidth and the last raw touch X
        // instead of from the view's current left.
        if (language == "ar"){
            newLeft = parentWidth - touchStartX - dx
            newRight = parentWidth + width - touchStartX - dx
        }else{
            newLeft = view.left + dx
            newRight = view.right + dx
        }
        val newTop = view.top + dy
        val newBottom = view.bottom + dy

        //widget方向变化
        if (newLeft > triggerOffset && newRight < (parentWidth - triggerOffset)){
            changeDirection = TouchSide.None
        }
        if (newLeft <= triggerOffset) {
            changeDirection = TouchSide.Left
        } else if (newRight >= (parentWidth - triggerOffset)) {
            changeDirection = TouchSide.Right
            Logger.log(
                "raydrag",
                "after $newLeft  $newTop  $newRight  $newBottom dx: $dx parentWidth: $parentWidth"
            )
        }else if (newRight < parentWidth - width - triggerOffset){
            changeDirection = TouchSide.Left
        }
        // boundsMargin lets the view overshoot every parent edge by that many pixels. At 0 it
        // stays fully inside.
        val maxWidth = parentWidth + boundsMargin

        /*********************边界检查********************************/
        var newLeftMarked = newLeft
        var newRightMarked = newRight
        // 最小左边界检查
        if (newLeftMarked < -boundsMargin) {
            newLeftMarked = -boundsMargin
            newRightMarked = newLeftMarked + view.width
        }
        // 最大右边界检查
        if (newRightMarked > maxWidth) {
            newRightMarked = maxWidth
            newLeftMarked = newRightMarked - view.width
        }
        var newTopMarked = newTop
        var newBottomMarked = newBottom
        // 最小顶边界检查
        if (newTopMarked < -boundsMargin) {
            newTopMarked = -boundsMargin
            newBottomMarked = newTopMarked + view.height
        }
        // 最大底边界检查
        if (newBottomMarked > parentHeight + boundsMargin) {
            newBottomMarked = parentHeight + boundsMargin
            newTopMarked = newBottomMarked - view.height
        }
        /*********************边界检查********************************/

        Logger.log("changeDirection: ", changeDirection.name)
        left = newLeftMarked
        right = newRightMarked
        top = newTopMarked
        bottom = newBottomMarked
        // layout() moves the view at once, but the next layout pass of the parent would undo it
        // unless applyLayoutParams also stores the bounds.
        view.layout(newLeftMarked, newTopMarked, newRightMarked, newBottomMarked)
    }

    private fun applyLayoutParams() {
        // The width and height come from the stored bounds, and the position is kept as top and
        // start margins, so the move survives relayout under a RelativeLayout-style parent.
        val layoutParams = RelativeLayout.LayoutParams(right - left, bottom - top)
        layoutParams.topMargin = top
        layoutParams.setMarginStart(left)
        Logger.log("setLayoutParam", "widgetWidth: " + measuredWidth + "  topMargin: " +  getTop() + " leftMargin:" + getLeft())
        setLayoutParams(layoutParams)
        Logger.log(
            "setLayoutParam",
            "0 sec later left: ${getLeft()} width:$width"
        )
        this.postDelayed({
            Logger.log(
                "setLayoutParam",
                "2 sec later left: ${getLeft()} width:$width"
            )
        }, 2000)
    }

    /**
     * The delete zone is the last 25dp on the right when the row is LTR and the first 25dp on the
     * left when it is mirrored. It uses event.x, which is in view-local coordinates.
     */
    private fun isDeleteBtnClicked3(event: MotionEvent): Boolean {
        Logger.log("ThermalPointView", "isDeleteBtnClicked() direction: $lastPointDirection eventx: ${event.x} width-dip(25): ${this.width - DisplayUtils.dpToPx(this, 25)} dip25: ${DisplayUtils.dpToPx(this, 25)}")
        if (lastPointDirection == TouchSide.Left) {
            if (event.getX() > this.getWidth() - DisplayUtils.dpToPx(this, 25)) {
                Logger.log("ThermalPointView", "DeleteBtnCliced left")
                return true
            }
        } else if (lastPointDirection == TouchSide.Right) {
                if (event.getX() < DisplayUtils.dpToPx(this, 25)) {
                    Logger.log("ThermalPointView", "DeleteBtnCliced right")
                    return true
                }
        }
        return false
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // showLine stays false until setPointAndLinePosition is called.
        if (showLine){
            drawConnectLine(canvas)
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The cached parent size feeds the edge tests and clamping in moveWithinBounds. The cast
        // assumes the parent is a View.
        val parentView = parent as View
        parentWidth = parentView.width
        parentHeight = parentView.height
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false here leaves the event unconsumed, so fixed points and a point being
        // deleted do not react to touch.
        if (!customPoint) return false
        if (isDeleting) {
            return false
        }
        val touchInfo = "${event.x}" + " action: ${event.action}"

        val action = event.action and MotionEvent.ACTION_MASK // 获取触摸动作

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                left = v.left
                right = v.right
                top = v.top
                bottom = v.bottom
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                touchStartX = event.rawX.toInt()
                touchStartY = event.rawY.toInt()

                // A down on the delete zone, while the button is not INVISIBLE, fires the callback
                // and latches isDeleting. It returns before selection, so the point is not also
                // selected.
                if (isDeleteBtnClicked3(event) && findViewById<ImageView>(ResIds.iv_delete)!!.visibility != View.INVISIBLE) {
                    onDeleteBtnClicked?.invoke()
                    isDeleting = true
                    return true
                }

                onBtnSelected?.invoke(this)
                setSelectedState(true)
                Logger.log("ThermalPointView", "ACTION_DOWN")
            }
            MotionEvent.ACTION_MOVE -> {
                Logger.log("ThermalPointView", "ACTION_MOVE")
                // The delta is taken before touchStartX and touchStartY are reset below. moveView
                // computes the same delta, so the report and the move agree.
                val dx = event.rawX.toInt() - touchStartX
                val dy = event.rawY.toInt() - touchStartY

                moveView(v, event)
                // Both axes must exceed 5 pixels, so a purely horizontal or purely vertical drag
                // leaves isClickCandidate unchanged.
                if (abs(downRawX - event.rawX) > 5f && abs(downRawY - event.rawY) > 5f) {//判断滑动距离, 判断是拖动还是点击
                    Logger.log("ThermalPointView", "is not click dx=" + (downRawX - event.rawX) + " dy=" + (downRawY - event.rawY) )
                    isClickCandidate = false
                }

                // The start is rebased to this event, so the next ACTION_MOVE only applies the new
                // motion.
                touchStartX = event.rawX.toInt()
                touchStartY = event.rawY.toInt()
                //触发移动监听
                onPointDragged?.invoke(this.id,
                        getPointIndicatorPosition(),
                    dx != 0 || dy != 0
                )
                invalidate()
                //调用layout属性刷新
                applyLayoutParams()
                //widget方向变化
                updateDirection()
                //如果按钮显示，监听点击按钮
                if (isDeleteBtnClicked3(event) && isClickCandidate && findViewById<ImageView>(
                        ResIds.iv_delete
                    )!!.visibility != View.INVISIBLE
                ) {
                    onDeleteBtnClicked?.invoke()
                }
            }

        }
        return true
    }

    /**
     * 设置是否显示删除按钮
     */
    fun setCustomPointStatus(status: Boolean) {
        customPoint = status
        // iv_point's own params are read and set again unchanged, which asks it to lay out again.
        val ivLayoutParams = findViewById<ImageView>(ResIds.iv_point)!!.getLayoutParams()
        if (customPoint) {
            findViewById<ImageView>(ResIds.iv_delete)!!.visibility =
                View.VISIBLE
        } else {
            findViewById<ImageView>(ResIds.iv_delete)!!.visibility =
                View.INVISIBLE
        }

        findViewById<ImageView>(ResIds.iv_point)!!
            .setLayoutParams(ivLayoutParams)

    }

    /**
     * 计算划线位置
     * 改变中心dot的位置
     */
    fun setPointAndLinePosition(left: Int) {
        showLine = true
        // The line sits half of 40dp below left. A negative result is mirrored to positive, for
        // example left -100 with 40dp equal to 120px gives -40, then 40.
        lineOffset = (left + DisplayUtils.dpToPx(this, 40)/2).toFloat()

        if (left < 0){
            lineOffset = Math.abs(lineOffset)
        }
        Logger.log("ThermalPointView", "lineOffset calculate ${(left + DisplayUtils.dpToPx(this, 40)).toFloat()}")
        // The view's own v_line is hidden, and the line is drawn in onDraw instead.
        findViewById<View>(ResIds.v_line)!!.setVisibility(View.INVISIBLE)
        var ivLayoutParams = findViewById<ImageView>(ResIds.iv_point)!!.getLayoutParams()
        // The dot's top margin is the line offset minus half of 40dp, so the dot centre lines up
        // with the drawn line.
        if (left < 0) {
            (ivLayoutParams as LinearLayout.LayoutParams).topMargin =
                (lineOffset - DisplayUtils.dpToPx(this, 40) / 2).toInt()
        } else {
            (ivLayoutParams as LinearLayout.LayoutParams).topMargin =
                (lineOffset - DisplayUtils.dpToPx(this, 40) / 2).toInt()
        }
        findViewById<ImageView>(ResIds.iv_point)!!.setLayoutParams(ivLayoutParams)
        invalidate()
    }

    /**
     * textview出现的位置
     */
    fun computeAnchorX(offsetX: Float, parentWidthIncomming: Int): Int {
        var offsetXReturned = offsetX
        var anchorX = 0
        var charWidth = DisplayUtils.dpToPx(this,50)
        var centerWidth = DisplayUtils.dpToPx(this,10)
        // A point is treated as near the right edge when a 50dp label would not fit before the
        // parent edge. Example at density 1: offset 300, parent 320, 300+50+3=353 is over 320, so
        // the anchor is 300-50+5+3=258 and the row flips to RTL.
        if (offsetXReturned + charWidth + triggerOffset > parentWidthIncomming) {//靠近屏幕右侧
            // centerWidth is already in px, so half of it is added directly.
            offsetXReturned = offsetXReturned - charWidth + centerWidth/2 + triggerOffset
            findViewById<LinearLayout>(ResIds.ll_point_container)!!.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            lastPointDirection = TouchSide.Right
            anchorX = offsetXReturned.toInt()
        }else{//靠近屏幕左侧
            // Near the left, the anchor is shifted back by half the 10dp dot, so the dot centre
            // falls on offsetX.
            offsetXReturned -= centerWidth/2
            anchorX = offsetXReturned.toInt()
        }
        return anchorX
    }

    fun centerOffset(offsetX: Float): Int {
        // Half of 40dp is subtracted to centre a 40dp element on offsetX, for example offset 300
        // at density 1 gives 280.
        return (offsetX - DisplayUtils.dpToPx(this, 40) / 2).toInt()
    }

    fun getPointIndicatorPosition() : PointViewPosition{
        // The dot is 5dp in from the right edge when mirrored and from the left edge otherwise. y
        // is 20dp below the view top in both cases.
        if (lastPointDirection == TouchSide.Right){
            indicatorPoint.x = getRight() - DisplayUtils.dpToPx(this, 10) / 2f
            indicatorPoint.y = getTop() + DisplayUtils.dpToPx(this, 40) / 2f
        }else{
            indicatorPoint.x = getLeft() + DisplayUtils.dpToPx(this, 10) / 2f
            indicatorPoint.y = getTop() + DisplayUtils.dpToPx(this, 40) / 2f
        }
        return indicatorPoint
    }

    fun setSelectedState(isSelected : Boolean){
        // Non-custom points ignore selection, so their delete button and drawables never change
        // here.
        if (customPoint) {
            findViewById<ImageView>(ResIds.iv_delete)!!
                .setVisibility(if (!isSelected) View.INVISIBLE else View.VISIBLE)
            if (!isSelected) {
                findViewById<ImageView>(ResIds.iv_point)!!.setImageResource(DrawableIds.static_point)
                findViewById<MobilePointTextView>(ResIds.tv_temperature)!!
                    .setBackground(context.getDrawable(DrawableIds.textview_border))
            } else {
                findViewById<ImageView>(ResIds.iv_point)!!.setImageResource(DrawableIds.select_point)
                findViewById<MobilePointTextView>(ResIds.tv_temperature)!!
                    .setBackground(context.getDrawable(DrawableIds.textview_border_selected))
            }
        }
    }

    companion object
}
