/*
 * Draws an image or text watermark onto a mutable copy of a bitmap, at one of four corners, and
 * returns the copy. Both methods follow the same steps. They give the source a config if it has
 * none, copy it, and wrap the copy in a Canvas. Then they place the mark from the corner index,
 * pulling it inward by offsetX and offsetY. A position outside 0 to 3 draws nothing and returns
 * the unmarked copy.
 */
package com.dalsabex.library.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint

object WatermarkUtils {
    /**
     * 添加图片水印
     *
     * @param bitmapSrc 底图（原始图片）
     * @param position 水印位置(0 :左上角 1 :左下角 2 :右上角 3 :右下角)
     * @param offsetX  水印横坐标间距
     * @param offsetY  水印纵坐标间距
     * @param watermark 水印图片
     * @param scale 水印缩放比例
     * @return 添加水印后的图片
     */
    fun drawImageWatermark(
        bitmapSrc: Bitmap,
        position: Int = 0,
        offsetX: Float = 0f,
        offsetY: Float = 0f,
        watermark: Bitmap,
        scale: Float = 1f
    ): Bitmap {
        //判断源图片上是否可编辑
        if (bitmapSrc.config == null) {
            // This sets the config on the source bitmap itself; the copy on the next line needs a
            // non-null config.
            bitmapSrc.setConfig(Bitmap.Config.ARGB_8888)
        }
        // Drawing happens on this mutable copy, so the source pixels stay unchanged.
        val bitmap = bitmapSrc.copy(bitmapSrc.config!!, true)
        val canvas = Canvas(bitmap)
        //缩放水印
        val mark =
            if (scale == 1f) watermark else Bitmap.createScaledBitmap(
                watermark,
                (watermark.width * scale).toInt(),
                (watermark.height * scale).toInt(),
                true
            )
        // The mark is scaled with truncation to int: scale 0.5 on a 201×100 watermark gives
        // 100×50, and scale 1 reuses the original bitmap. Right and bottom positions subtract the
        // mark's size and the offset. On a 1920×1080 bitmap with a 100×50 mark and both offsets
        // 20, corner 3 draws at (1800, 1010).
        when (position) {
            0 ->  //左上角
                canvas.drawBitmap(mark, 0F + offsetX, 0F + offsetY, null)
            1 ->  //左下角
                canvas.drawBitmap(mark, 0F + offsetX, bitmap.height - mark.height - offsetY, null)
            2 ->  //右上角
                canvas.drawBitmap(mark, bitmap.width - mark.width - offsetX, 0F + offsetY, null)
            3 ->  //右下角
                canvas.drawBitmap(
                    mark,
                    bitmap.width - mark.width - offsetX,
                    bitmap.height - mark.height - offsetY,
                    null
                )
        }
        return bitmap
    }

    /**
     * 文字水印
     *
     * @param bitmapSrc     底图
     * @param position      水印的起始坐标(0 :左上角 1 :左下角 2 :右上角 3 :右下角)
     * @param offsetX       水印横坐标间距
     * @param offsetY       水印纵坐标间距
     * @param watermarkText 水印文字
     * @param textSize      文字大小
     * @param color         文字颜色
     * @return 添加水印后的图片
     */
    fun drawTextWatermark(
        bitmapSrc: Bitmap,
        position: Int = 0,
        offsetX: Float = 0f,
        offsetY: Float = 0f,
        watermarkText: String,
        textSize: Float,
        color: Int = Color.WHITE
    ): Bitmap {
        //判断源图片上是否可编辑
        if (bitmapSrc.config == null) {
            bitmapSrc.setConfig(Bitmap.Config.ARGB_8888)
        }
        val bitmap = bitmapSrc.copy(bitmapSrc.config!!, true)
        val canvas = Canvas(bitmap)
        val paint = TextPaint();
        paint.isAntiAlias = true
        paint.color = color
        paint.textSize = textSize
        val rect = Rect()
        // rect receives the text's tight bounds. Its height places the baseline for the top
        // corners, and its width places the start of the text for the right corners.
        paint.getTextBounds(watermarkText, 0, watermarkText.length, rect)
        //定义水印文字高度修正值，负值向上修正
        val offsetHeightFix =
            (paint.fontMetrics.bottom - paint.fontMetrics.top) / 2 - paint.fontMetrics.bottom
        // drawText takes the baseline y. At the top, the baseline is rect.height() + offsetY, so
        // the glyphs sit just below offsetY. At the bottom, the baseline is height -
        // offsetHeightFix - offsetY. With fontMetrics top -30 and bottom 8, offsetHeightFix = 38/2
        // - 8 = 11, so a 1080-high bitmap with offsetY 0 gets its baseline at 1069.
        when (position) {
            0 ->  //左上角
                canvas.drawText(watermarkText, 0F + offsetX, rect.height() + offsetY, paint)
            1 ->  //左下角
                canvas.drawText(
                    watermarkText,
                    0F + offsetX,
                    bitmap.height - offsetHeightFix - offsetY,
                    paint
                )
            // The text starts at width - rect.width() - offsetX, so its measured end lands about
            // offsetX from the right edge.
            2 ->  //右上角
                canvas.drawText(
                    watermarkText,
                    bitmap.width - rect.width() - offsetX,
                    rect.height() + offsetY,
                    paint
                )
            3 ->  //右下角
                canvas.drawText(
                    watermarkText,
                    bitmap.width - rect.width() - offsetX,
                    bitmap.height - offsetHeightFix - offsetY,
                    paint
                )
        }
        return bitmap
    }
}
