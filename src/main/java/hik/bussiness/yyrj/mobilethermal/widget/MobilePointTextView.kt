/*
 * Draws a string, set through setText, in white at 8sp and centered in a plain View; each setText
 * invalidates the view so onDraw measures and draws the new text.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import hik.common.yyrj.uicommon.util.DisplayUtils

class MobilePointTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private var text: String = ""

    private fun drawText(canvas: Canvas) {
        paint.textSize = DisplayUtils.spToPx(this, 8F)
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        paint.color = Color.WHITE
        // Centers by text bounds: in a 100x40 view, text 30 wide and 10 high starts at x 35 with
        // its baseline at y 25.
        val tempTextXPos = (measuredWidth / 2 - textBounds.width() / 2).toFloat()
        val tempTextYPos = (measuredHeight / 2 + textBounds.height() / 2).toFloat()
        canvas.drawText(text, tempTextXPos, tempTextYPos, paint)
    }

    fun setText(temperature: String) {
        this.text = temperature
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawText(canvas)
    }
}
