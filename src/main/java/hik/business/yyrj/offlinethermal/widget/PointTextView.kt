/*
 * A plain View that draws one line of white text, set through setTemperature, roughly centred in
 * its measured bounds. Each draw measures the text and positions it from those bounds.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class PointTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private var text = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawText(canvas)
    }

    private fun drawText(canvas: Canvas) {
        paint.textSize = context.dpToPx(8f)
        val bounds = Rect()
        val text = text
        paint.getTextBounds(text, 0, text.length, bounds)
        paint.color = Color.WHITE
        // Integer halves centre the text horizontally, for example a 40 px view with 20 px of text
        // gives x = 10.
        val x = (measuredWidth / 2 - bounds.width() / 2).toFloat()
        // The baseline sits half the text height below the middle, which approximately centres the
        // text vertically.
        val y = (measuredHeight / 2 + bounds.height() / 2).toFloat()
        canvas.drawText(text, x, y, paint)
    }

    /**
     * 设置温度
     */
    fun setTemperature(temperature: String) {
        text = temperature
        // Redraws with the new text; the size of the view does not change.
        invalidate()
    }
}
