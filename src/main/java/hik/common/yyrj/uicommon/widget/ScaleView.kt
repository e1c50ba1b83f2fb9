/*
 * Draws a horizontal ruler of eleven white major ticks, with ten translucent minor ticks centred
 * in the gaps between them, all vertically centred in the view. Both tick sets share one Paint,
 * and onDraw switches its colour between the two loops. Both use the same side inset, derived from
 * cursorWidth, and the same gap, derived from the view width, so the outer major ticks sit equally
 * far from each edge.
 */
package hik.common.yyrj.uicommon.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil

class ScaleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(
        context,
        attrs,
        defStyleAttr
) {
    /**
     *  SmallScale:10
     * */
    var scaleSmallWidth: Float = 1f.dp
    var scaleSmallHeight: Float = 6f.dp
    var scaleSmallRadius: Float = 0.5f.dp

    /**
     *  BigScale:11
     * */
    var scaleBigWidth: Float = 1f.dp
    var scaleBigHeight: Float = 8f.dp
    var scaleBigRadius: Float = 0.5f.dp

    var cursorWidth: Float = 3f.dp

    private val paint = Paint()

    /**
     * Converts dp to pixels with a +0.5 offset but keeps the fraction; at density 2, 1f.dp is 2.5
     * and 3f.dp is 6.5.
     */
    private val Float.dp: Float
        get() = (this * context.resources.displayMetrics.density + 0.5f)

    /**
     * 画大刻度
     * */
    private fun drawBigScale(canvas: Canvas?, index: Int) {
        /**
         *  计算每个大刻度位置 & 画布
         * */
        var scaleLeft = ceil((cursorWidth - scaleBigWidth) / 2)
        // Gap = (width - both insets - 11 tick widths) / 10. At width 300, inset 2 and tick 2.5
        // this is 26.85, so index 10 starts at 295.5 and ends at 298, leaving 2 px on the right as
        // on the left.
        scaleLeft += ((width - scaleLeft * 2 - scaleBigWidth * 11) / 10 + scaleBigWidth) * index
        var scaleTop = ((height - scaleBigHeight) / 2).toFloat()
        var scaleRight = scaleLeft + scaleBigWidth
        var scaleBottom = scaleTop + scaleBigHeight

        /**
         *  画圆角矩形
         * */

        canvas?.drawRoundRect(
                scaleLeft,
                scaleTop,
                scaleRight,
                scaleBottom,
                scaleBigRadius,
                scaleBigRadius,
                paint
        )

    }

    /**
     * 画当前大刻度中小刻度
     * */
    private fun drawSmallScale(canvas: Canvas?, index: Int) {
        /**
         *  计算每个小刻度位置 & 画布
         * */
        var scaleLeft =
                ceil((cursorWidth - scaleBigWidth) / 2) + scaleBigWidth //左侧画布边距 + 一个矩形的宽
        var margin = (width - (ceil((cursorWidth - scaleBigWidth) / 2) * 2) - scaleBigWidth * 11) / 10
        // Moves from the right edge of major tick index to the middle of the following gap. At
        // width 300, density 2 (inset 2, big and small tick 2.5, gap 26.85), index 0 starts at 4.5
        // + 13.425 - 1.25 = 16.675.
        scaleLeft += (margin / 2) - scaleSmallWidth / 2
        scaleLeft += ((scaleBigWidth + margin)) * index
        var scaleTop = ((height - scaleSmallHeight) / 2).toFloat()
        var scaleRight = scaleLeft + scaleSmallWidth
        var scaleBottom = scaleTop + scaleSmallHeight
        canvas?.drawRoundRect(
                scaleLeft,
                scaleTop,
                scaleRight,
                scaleBottom,
                scaleSmallRadius,
                scaleSmallRadius,
                paint
        )
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.WHITE

        for (index in 0..10) {
            drawBigScale(canvas, index)
        }
        paint.color = Color.parseColor("#80ffffff")
        for (index in 0..9) {
            drawSmallScale(canvas, index)
        }

    }

}
