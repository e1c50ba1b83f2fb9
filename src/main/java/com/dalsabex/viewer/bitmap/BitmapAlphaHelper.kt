package com.dalsabex.viewer.bitmap

import android.graphics.Bitmap

object BitmapAlphaHelper {

    /**
     * @param sourceImg 源图片
     * @param alpha 0 (完全透明) ~ 100 (完全不透明)
     */
    fun applyAlpha(sourceImg: Bitmap, alpha: Int): Bitmap {
        val width = sourceImg.width
        val height = sourceImg.height
        // 创建像素数组
        val pixels = IntArray(width * height)
        sourceImg.getPixels(pixels, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height)

        // 计算 Alpha 对应的 0-255 值
        val realAlpha = alpha * 255 / 100

        // 遍历所有像素
        for (i in pixels.indices) {
            // 将 Alpha 通道设置为新值，保留 RGB 不变
            pixels[i] = (realAlpha shl 24) or (pixels[i] and 0x00FFFFFF)
        }

        // 生成新图片
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
