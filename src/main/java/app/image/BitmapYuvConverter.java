/*
 * Converts packed RGB bytes to an ARGB_8888 Bitmap through a reusable int buffer. It also converts
 * a Bitmap back into a Y plane followed by interleaved U and V bytes. toBitmap runs toArgbPixels
 * and then Bitmap.createBitmap; toYuv reads pixels with getPixels and then runs encodeYuv420.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * RGB 字节数据、ARGB_8888 Bitmap 与 YUV 数据之间的转换
 */

public class BitmapYuvConverter {

    /**
     * Shared across calls and only grown by toArgbPixels, so it may be longer than the current
     * pixel count and holds the latest conversion.
     */
    public int[] pixels;
    private int pixelCount;

    // 将RGB数据转换为ARGB数组
    private int[] toArgbPixels(byte[] rgbData) {
        int dataLength = rgbData.length;

        if (dataLength == 0) {
            return null;
        }

        // A trailing partial triple still counts as a pixel. For 10 bytes, 10 % 3 = 1 and 3 + 1 =
        // 4 pixels: three come from bytes 0 to 8, the fourth is opaque black, and byte 9 is never
        // read.
        int hasExtraData = dataLength % 3;
        pixelCount = dataLength / 3 + (hasExtraData != 0 ? 1 : 0);

        if (pixels == null || pixels.length < pixelCount) {
            pixels = new int[pixelCount];
        }

        if (hasExtraData != 0) {
            int i = 0;
            while (i < pixelCount - 1) {
                int rgbIndex = i * 3;
                // Java bytes are signed, so the masks strip sign extension: byte 0xC8 shifted left
                // 16 gives 0xFFC80000, and the mask leaves 0x00C80000.
                pixels[i] = 0xff000000 | ((rgbData[rgbIndex] << 16) & 0x00ff0000)
                        | ((rgbData[rgbIndex + 1] << 8) & 0x0000ff00)
                        | (rgbData[rgbIndex + 2] & 0x000000ff);
                i++;
            }
            pixels[pixelCount - 1] = 0xff000000; // 最后一个像素为不透明黑色
        } else {
            for (int i = 0; i < pixelCount; i++) {
                int rgbIndex = i * 3;
                pixels[i] = 0xff000000 | ((rgbData[rgbIndex] << 16) & 0x00ff0000)
                        | ((rgbData[rgbIndex + 1] << 8) & 0x0000ff00)
                        | (rgbData[rgbIndex + 2] & 0x000000ff);
            }
        }
        return pixels;
    }

    /**
     * RGB 转 YUV
     *
     * @param yuv    接收yuv数据数组
     * @param rgb    存放rgb数据数组
     * @param width  图像宽度
     * @param height 图像高度
     */
    static void encodeYuv420(byte[] yuv, int[] rgb, int width, int height) {
        // Chroma starts right after the width*height luma plane and gets a U,V pair per even
        // column that has a right neighbour on every row, so output needs width*height*2 bytes,
        // not the 1.5x of 4:2:0.
        int uvIndex = width * height;
        int yIndex = 0;
        int pixelIndex = 0;

        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = rgb[pixelIndex];
                int red = (rgb[pixelIndex] & 0xff0000) >> 16;
                int green = (rgb[pixelIndex] & 0xff00) >> 8;
                int blue = (rgb[pixelIndex] & 0xff) >> 0;
                // 简化的RGB转YUV公式
                int y = (red * 66 + green * 129 + blue * 25 + 128 >> 8) + 16;
                int u = (red * -38 + green * -74 + blue * 112 + 128 >> 8) + 128;
                int v = (red * 112 + green * -94 + blue * -18 + 128 >> 8) + 128;

                if (y < 0) y = 0;
                else if (y > 255) y = 255;
                yuv[yIndex++] = (byte) y;

                // Only even columns that have a right neighbour write a U,V pair, so a final odd
                // column gets none. For width 5, pairs are written at columns 0 and 2.
                if (col % 2 == 0 && col + 1 < width) {
                    if (u < 0) u = 0;
                    else if (u > 255) u = 255;
                    yuv[uvIndex++] = (byte) u;

                    if (v < 0) v = 0;
                    else if (v > 255) v = 255;
                    yuv[uvIndex++] = (byte) v;
                }
                pixelIndex++;
            }
        }
    }

    // 将RGB数据转换为Bitmap对象，创建失败时返回null
    public Bitmap toBitmap(byte[] rgbData, int width, int height) {
        int[] argbPixels = toArgbPixels(rgbData);
        if (argbPixels == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // A failure here, such as a pixel array shorter than width times height, is swallowed
            // and null is returned.
            bitmap = Bitmap.createBitmap(argbPixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    // 将Bitmap对象转换为YUV格式
    public byte[] toYuv(int width, int height, Bitmap bitmap) {
        int[] argbPixels = new int[width * height];
        // The bitmap must cover at least width by height, or getPixels throws, and nothing here
        // catches it.
        bitmap.getPixels(argbPixels, 0, width, 0, 0, width, height);

        byte[] yuvData = new byte[width * height * 2];
        encodeYuv420(yuvData, argbPixels, width, height);
        return yuvData;
    }


    // 按数据长度重新分配像素数组
    public void ensureCapacity(int dataLength) {
        if (dataLength == 0) {
            return;
        }

        int hasExtraData = dataLength % 3;
        int newSize = dataLength / 3 + (hasExtraData != 0 ? 1 : 0);

        // Always allocates a fresh array, even when the current one is big enough, and leaves
        // pixelCount unchanged. A length of zero keeps the old buffer.
        pixels = new int[newSize];
    }
}
