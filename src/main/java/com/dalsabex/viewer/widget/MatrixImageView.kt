/*
 * Lets the user drag an image with one finger and pinch-zoom it with two, keeping the view in
 * ScaleType.MATRIX so that all placement comes from a Matrix. ACTION_DOWN, or a second finger
 * landing, copies the view's current image matrix into savedMatrix. Each move rebuilds matrix from
 * that snapshot plus the gesture's total translation or scale, so changes do not pile up across
 * move events. Each move then passes through updateImageTransform, which pulls the image back so
 * it overhangs each side by at most a fifth of its own size, applies the matrix and reports scale
 * and offsets to dragZoomListener. zoomTo sets a scale directly, outside that path.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.sqrt

class MatrixImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        setupScaleType()
    }


    /**
     * Gesture states. NONE follows the last finger's lift, DRAG starts when the first finger goes
     * down, and ZOOM starts once a second finger lands more than 10 px from the first.
     */
    companion object {
        private const val MODE_NONE = 0
        private const val MODE_DRAG = 1
        private const val MODE_ZOOM = 2
    }

    private var mode = MODE_NONE
    /**
     * Finger spacing when zoom mode began. Each move's scale factor is the current spacing divided
     * by this value, which is above 10 whenever the mode is ZOOM, so the division is never by
     * zero.
     */
    private var oldDist = 0f
    /**
     * The image matrix captured at the start of a gesture; drag and zoom moves are both computed
     * relative to it.
     */
    private val savedMatrix = Matrix()
    private val startPoint = PointF()
    private val midPoint = PointF()
    private val matrix = Matrix()
    private var currentScale = 1f
    private var dragX = 0f
    private var dragY = 0f

    /**
     * These limits apply to the matrix's absolute x scale, not to the factor of a single pinch.
     */
    val minScale = 0.2f
    val maxScale = 2f
    /**
     * 限制缩放比例在合法范围内
     */
    private fun clampScale(scale: Float): Float {
        var scale = scale
        // Reads the x scale of matrix, which the caller has just reset to savedMatrix, and shrinks
        // the pinch factor so the product stays within minScale..maxScale. Example: a current
        // scale of 1.5 and a factor of 2 give 3, which is above 2, so the factor becomes 2 / 1.5 ≈
        // 1.33. Only the x scale is checked, and postScale applies the same factor to both axes.
        val values = FloatArray(9)
        matrix.getValues(values)
        val m_scale_x = values[0]

        /**
         * 1.不低于最小缩放比例
         */
        val rect = drawable?.bounds
        val width = rect?.width()
        val maxWidth: Int = getWidth()
        if (m_scale_x * scale < minScale) {
            scale = minScale / m_scale_x
        }

        /**
         * 2.不超过最大缩放比例
         */
        if (m_scale_x * scale > maxScale) {
            scale = maxScale / m_scale_x
        }
        return scale
    }


    /**
     * 设置为 ScaleType.MATRIX
     */
    private fun setupScaleType() {
        ensureMatrixScaleType()
    }

    /**
     * 确保使用 ScaleType.MATRIX
     */
    private fun ensureMatrixScaleType() {
        if (scaleType != ScaleType.MATRIX) {
            scaleType = ScaleType.MATRIX
        }
    }

    /**
     * 更新图片变换（限制边界）
     */
    private fun updateImageTransform() {
        // Without a drawable, nothing is moved or reported.
        val rect = drawable?.bounds ?: return
        val rectF = RectF(rect)
        matrix.mapRect(rectF)

        "updateUi:drawable rect $rect".log()
        "updateUi:matrix rectF $rectF".log()

        "updateUi:centerX ${rectF.centerX()} centerY ${rectF.centerY()}".log()

        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = rectF.width()
        val myImageHeight = rectF.height()

        // Example: a displayed image 1000 px wide may have its left edge as far out as -200, or
        // its right edge as far as view width + 200.
        val tipWidth = myImageWidth * 0.2f
        val tipHeight = myImageHeight * 0.2f


        val minLeft = -tipWidth
        val maxRight = myImageViewWidth + tipWidth
        val minTop = -tipHeight
        val maxBottom = myImageViewHeight + tipHeight

        // Left is tested before right, and top before bottom. When both sides of an axis are out
        // of range, only the left or top side is corrected.
        var deltaXEnd = 0f
        var deltaYEnd = 0f


        // 图片最多可超出视图边界其自身尺寸的 20%
        if (rectF.left < minLeft) {
            deltaXEnd = Math.abs(rectF.left - minLeft)
        } else if (rectF.right > maxRight) {
            deltaXEnd = -Math.abs(rectF.right - maxRight)
        }

        if (rectF.top < minTop) {
            deltaYEnd = Math.abs(rectF.top - minTop)
        } else if (rectF.bottom > maxBottom) {
            deltaYEnd = -Math.abs(rectF.bottom - maxBottom)
        }


        // The correction is added after the gesture's transform, and assigning imageMatrix pushes
        // the result to the view.
        matrix.postTranslate(deltaXEnd, deltaYEnd)
        imageMatrix = matrix

        val values = FloatArray(9)
        matrix.getValues(values)
        val m_scale_x = values[Matrix.MSCALE_X]
        val m_trans_x = values[Matrix.MTRANS_X]
        val m_trans_y = values[Matrix.MTRANS_Y]
        "updateUi:mscale_x $m_scale_x mtrans_x $m_trans_x mtrans_y $m_trans_y".log()


        val offsetX = m_trans_x - myImageWidth * 0.5f
        val offsetY = m_trans_y - myImageHeight * 0.5f
        dragZoomListener?.invoke(m_scale_x, offsetX, offsetY)

    }
    fun zoomTo(x:Float, y: Float,scale:Float) {
        "updateZoomScale: $x $y $scale".log()
        // setScale replaces the whole matrix, dropping any earlier translation, and scales about
        // (x, y). It skips clampScale, the boundary correction and dragZoomListener.
        matrix.setScale(scale,scale,x,y)
        imageMatrix =matrix
    }

    /**
     * Called after every drag or zoom move, with the matrix's x scale and the offsets computed in
     * updateImageTransform.
     */
    var dragZoomListener: ((scale:Float,dx:Float,dy:Float)-> Unit)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        // ACTION_MASK strips the pointer index, so a second finger's down arrives as
        // ACTION_POINTER_DOWN.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mode = MODE_DRAG
                savedMatrix.set(imageMatrix)
                startPoint.set(event.x, event.y)
                // Returning true claims the gesture, so later move and up events are delivered to
                // this view.
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val dx = event.getX(1) - event.getX(0)
                val dy = event.getY(1) - event.getY(0)
                val distance = sqrt(dx * dx + dy * dy)
                "onTouchEvent: ACTION_POINTER_DOWN MODE_ZOOM dx $dx dy $dy distance $distance".log()
                // Fingers 10 px apart or closer leave the mode as DRAG, which keeps oldDist away
                // from zero.
                if (distance > 10f) {
                    mode = MODE_ZOOM
                    savedMatrix.set(imageMatrix)
                    val centerX = (event.getX(1) + event.getX(0)) / 2f
                    val centerY = (event.getY(1) + event.getY(0)) / 2f
                    "onTouchEvent: ACTION_POINTER_DOWN MODE_ZOOM centerX $centerX centerY $centerY".log()
                    midPoint.set(centerX, centerY)
                    oldDist = distance
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The translation is the total distance from the down point, applied to
                // savedMatrix, so a finger that returns to its start puts the image back where it
                // began.
                if (mode == MODE_DRAG && event.pointerCount == 1) {
                    val dx = event.x - startPoint.x
                    val dy = event.y - startPoint.y

                    matrix.set(savedMatrix)
                    matrix.postTranslate(dx, dy)
                    "onTouchEvent: ACTION_MOVE MODE_DRAG dx $dx dy $dy".log()
                    dragX =dx
                    dragY = dy
                    updateImageTransform()

                } else if (mode == MODE_ZOOM && event.pointerCount == 2) {
                    val dx = event.getX(1) - event.getX(0)
                    val dy = event.getY(1) - event.getY(0)
                    val distance = sqrt(dx * dx + dy * dy)
                    "onTouchEvent: ACTION_MOVE MODE_ZOOM dx $dx dy $dy distance $distance".log()

                    if (distance > 10f) {
                        // Example: fingers 100 px apart at the start and 150 px apart now give a
                        // factor of 1.5, which clampScale may reduce.
                        val scale = distance / oldDist
                        matrix.set(savedMatrix)
                        val constrainedScale = clampScale(scale)
                        // The pivot is the view's centre, not the midpoint between the fingers.
                        matrix.postScale(
                                constrainedScale,
                                constrainedScale,
                                width * 1f / 2,
                                height * 1f / 2
                        )


                        currentScale = constrainedScale
                        updateImageTransform()
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // Only this final lift resets the mode. ACTION_POINTER_UP is not matched, so after
                // one of two fingers lifts the mode stays ZOOM and single-finger moves change
                // nothing.
                mode = MODE_NONE
            }
        }
        // For every action other than ACTION_DOWN, the base ImageView's result is returned.
        return super.onTouchEvent(event)
    }


}
