/*
 * Shows an image in ScaleType.MATRIX that the user can slide with one finger but not scale,
 * keeping the image inside the view. A GestureDetector accepts a press only when it lands on the
 * displayed image. Each scroll step adds to imageMatrix, pushes the image back inside the view
 * bounds and reports its new top-left corner. On ACTION_UP the image can snap flush to the edges
 * on the side where the finger lifted (edgeEnable), and then its final position and centre go to
 * onChangeListener.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

class ScrollMatrixImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
): AppCompatImageView(
        context, attrs, defStyleAttr
) {
    /**
     * Inside this class the name imageMatrix refers to this field, not to the view's own matrix.
     * Every mapping and move here uses this field, and setImageMatrix applies it to the view.
     */
    private val imageMatrix = Matrix()
    private val baseMatrix = Matrix()


    private lateinit var gestureDetector: GestureDetector

    /**
     * The setter only invalidates the view. Snapping happens at the next ACTION_UP, not when the
     * flag changes.
     */
    var edgeEnable = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        initGestureDetector()
    }

    var onChangeListener: ScrollCallback? = null

    /**
     * All values passed are view pixels of the displayed, matrix-mapped image: dx and dy are its
     * left and top, and centerX and centerY its centre.
     */
    interface ScrollCallback {
        /**
         * 滑动后图片左上角位置变化时回调
         */
        fun onOffsetChanged(dx: Float, dy: Float)

        /**
         * ACTION_DOWN 且按在图片内时回调
         */
        fun onTouchDown()

        /**
         * 当动作为ACTION_UP 时回调
         */
        fun onStopTouch(
                dx: Float,
                dy: Float,
                centerX: Float,
                centerY: Float
        )
    }

    private fun notifyOffsetChanged() {
        if (drawable == null) {
            return
        }
        val rect = drawable.bounds
        val rectF = RectF(rect)
        imageMatrix.mapRect(rectF)
        val dx = rectF.left
        val dy = rectF.top
        "calDXY: dx $dx dy $dy".log()
        onChangeListener?.onOffsetChanged(dx, dy)
    }

    private fun isInsideImage(event: MotionEvent?): Boolean {
        if (null == event) {
            return false
        }

        val x = event.x
        val y = event.y

        "updateUi:x $x ----- y $y ".log()
        if (drawable == null) {
            return false
        }

        val rect = drawable.bounds
        val rectF = RectF(rect)
        imageMatrix.mapRect(rectF)

        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = rectF.width()
        val myImageHeight = rectF.height()

        // The comparisons are strict, so a touch exactly on the image border counts as outside.
        val isTouch = x > rectF.left &&
                x < rectF.right &&
                y > rectF.top &&
                y < rectF.bottom

        return isTouch
    }

    private fun initGestureDetector() {
        scaleType = ScaleType.MATRIX

        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                if (null == e) return false
                // Returning false refuses the press, and touches outside the image never reach
                // onTouchDown.
                if (!isInsideImage(e)) {
                    return false
                }
                onChangeListener?.onTouchDown()
                return true
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                "onSingleTapUp: ${e?.x} ${e?.y}".log()
                return false
            }

            override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
            ): Boolean {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them gives the finger's movement since the last scroll event. Example:
                // a finger moving 5 px right gives distanceX -5 and dx 5.
                val dx = -distanceX
                val dy = -distanceY


                imageMatrix.postTranslate(dx, dy)
                "onTouchEvent: onScroll dx $dx dy $dy".log()
                // Bounds are corrected before the offset is reported, so the listener sees the
                // corrected position.
                updateEdges()
                notifyOffsetChanged()

                return false
            }

            override fun onLongPress(e: MotionEvent) {

            }

            override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
            ): Boolean {
                return false
            }


        })

    }


    /**
     * 将图像限制在边界内
     */
    private fun updateEdges() {
        if (drawable == null) {
            return
        }

        //绘制的大小
        val rect = drawable.bounds
        val rectF = RectF(rect)
        imageMatrix?.mapRect(rectF)

        "updateUi:centerX ${rectF.centerX()} centerY ${rectF.centerY()}".log()

        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = rectF.width()
        val myImageHeight = rectF.height()

        var dx = 0f
        var dy = 0f

        // No overhang is allowed: an edge past 0 or past the view size is shifted back flush. Left
        // is tested before right, so if both are out only the left edge is moved to 0. Example: an
        // 800 px image at left -50 gets dx 50.
        when {
            rectF.left < 0 -> {
                dx = abs(rectF.left - 0)
            }

            rectF.right > myImageViewWidth -> {
                dx = -abs(rectF.right - myImageViewWidth)
            }
        }

        when {
            rectF.top < 0 -> {
                dy = abs(rectF.top - 0)
            }


            rectF.bottom > myImageViewHeight -> {
                dy = -abs(rectF.bottom - myImageViewHeight)
            }
        }




        imageMatrix?.postTranslate(dx, dy)

        setImageMatrix(imageMatrix)
    }


    /**
     * Returns the displayed size, or (0, 0) without a drawable. This class only ever translates
     * the matrix, so the result equals the drawable bounds' size.
     */
    fun getImageSize(): SizeF {
        if (drawable == null) {
            return SizeF(0f, 0f)
        }
        val rect = drawable.bounds
        val rectF = RectF(rect)
        imageMatrix.mapRect(rectF)

        val myImageWidth = rectF.width()
        val myImageHeight = rectF.height()
        return SizeF(myImageWidth, myImageHeight)
    }

    /**
     * 移动边缘对齐
     */
    private fun alignToEdge(x: Float, y: Float) {
        if (drawable == null) {
            return
        }
        val rect = drawable.bounds
        val rectF = RectF(rect)
        imageMatrix.mapRect(rectF)

        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = rectF.width()
        val myImageHeight = rectF.height()

        val halfW = myImageViewWidth
        val halfH = myImageViewHeight

        var dx = 0f
        var dy = 0f


        // halfW holds the full view width, so dividing it by 2 compares the lift point with the
        // view's midline. Example: in a 1000 px view with a 400 px image, lifting at x 700 sets dx
        // 600, putting the image's right edge on the view's right edge, while lifting at x 300
        // sets dx 0.
        if (x > halfW / 2) {
            //移到右边
            dx = myImageViewWidth - myImageWidth
        } else {
            dx = 0f
        }

        if (y > halfH / 2) {
            //移到底边
            dy = myImageViewHeight - myImageHeight
        } else {
            dy = 0f
        }

        setTranslation(dx, dy)
    }

    /**
     * Replaces the matrix with a pure translation that puts the image's top-left at (x, y). The
     * drag position is discarded, and no bounds check or listener call follows.
     */
    fun setTranslation(x: Float, y: Float) {
        imageMatrix.setTranslate(x, y)
        setImageMatrix(imageMatrix)
    }

    /**
     * 触发停止
     */
    private fun notifyTouchStop() {
        if (drawable == null) {
            return
        }
        val rect = drawable.bounds
        val imageViewRect = RectF(rect)
        imageMatrix.mapRect(imageViewRect)

        val dx = imageViewRect.left
        val dy = imageViewRect.top
        val centerX = imageViewRect.centerX()
        val centerY = imageViewRect.centerY()

        val myImageViewWidth = width
        val myImageViewHeight =height
        val myImageWidth = imageViewRect.width()
        val myImageHeight = imageViewRect.height()

        "stopTouch:myImageViewWidth $myImageViewWidth myImageViewHeight $myImageViewHeight".log()
        "stopTouch:dx $dx dy $dy  $centerX $centerY myImageWidth $myImageWidth myImageHeight $myImageHeight"


        // In onTouchEvent, alignToEdge runs before this method, so the reported position includes
        // any snapping.
        onChangeListener?.onStopTouch(dx, dy, centerX, centerY)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // ACTION_UP is handled before the detector sees the event, so snapping and the stop report
        // come first.
        if (event != null && MotionEvent.ACTION_UP == event.action) {
            "onTouchEvent vss: ${event.x} ${event.y}".log()
            if (edgeEnable) {
                alignToEdge(event.x, event.y)
            }
            notifyTouchStop()
        }


        // Every event goes to the detector. The base ImageView handles an event only when the
        // detector returns false.
        return gestureDetector.onTouchEvent(event!!) || super.onTouchEvent(
                event
        )
    }

}
