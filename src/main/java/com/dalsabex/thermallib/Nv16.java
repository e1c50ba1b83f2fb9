/*
 * Converts packed RGB bytes into Android bitmaps and encodes ARGB pixels into several YUV layouts.
 * createMyBitmap turns a buffer of three-byte R,G,B triples into an opaque ARGB_8888 bitmap
 * through convertByteToColor, which reuses the shared colors array, so initColorsSize has to run
 * first. getNV16 and getYuv420P read a bitmap's pixels and pass them to encodeYUV422SP or
 * conver_argb_to_i420. The encoders all use the integer BT.601 limited-range formulas and ignore
 * alpha.
 */
package com.dalsabex.thermallib;

import android.graphics.Bitmap;

import java.util.Arrays;

public class Nv16 {
    private static final String TAG = "Nv16";
    /**
     * Reused output buffer; convertByteToColor grows it only when it is too small, so it can be
     * longer than actuallySize, with stale entries past that point.
     */
    public int[] colors;
    /**
     * Pixel count of the last converted buffer: data.length / 3, plus one when bytes are left
     * over.
     */
    private int actuallySize;

    /**
     * Reads data as consecutive R,G,B bytes and returns the shared colors array, or null for empty
     * data.
     */
    private int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        }
        // A length that is not a multiple of 3 gains one extra pixel, e.g. 10 bytes gives 10 / 3 =
        // 3 full pixels plus one, so actuallySize is 4.
        boolean argb = size % 3 != 0;
        this.actuallySize = size / 3;
        if (argb) {
            ++this.actuallySize;
        }

        // colors must already exist at this point, which initColorsSize provides.
        if (this.colors.length < this.actuallySize) {
            this.colors = new int[this.actuallySize];
        }

        int i;
        int color;
        if (argb) {
            for (i = 0; i < this.actuallySize - 1; ++i) {
                color = i * 3;
                // Shift binds tighter than the mask, and the mask removes the byte's sign
                // extension: byte 0xC8 (-56) shifted left 16 is 0xFFC80000, and masking leaves
                // 0x00C80000.
                int R = 16711680 & data[color] << 16;
                int G = '\uff00' & data[color + 1] << 8;
                int B = 255 & data[color + 2];
                // -16777216 is 0xFF000000, the fully opaque alpha.
                this.colors[i] = -16777216 | R | G | B;
            }

            // The one or two leftover bytes are not decoded; the extra pixel is set to opaque
            // black.
            this.colors[this.actuallySize - 1] = -16777216;
        } else {
            for (i = 0; i < this.actuallySize; ++i) {
                color = i * 3;
                int R = 16711680 & data[color] << 16;
                int G = '\uff00' & data[color + 1] << 8;
                int B = 255 & data[color + 2];
                this.colors[i] = -16777216 | R | G | B;
            }
        }

        return this.colors;
    }

    private void testaa(byte[] yuvData, int[] argbColorData, int width, int height) {
        int frameSize = width * height;
        byte[] y = Arrays.copyOf(yuvData, frameSize);
        byte[] uv = Arrays.copyOfRange(yuvData, frameSize, yuvData.length);
        int offset = 0;

        for (int row = 0; row < height; ++row) {
            for (int x = 0; x < width; ++x) {
                int R = (argbColorData[offset] & 16711680) >> 16;
                int G = (argbColorData[offset] & '\uff00') >> 8;
                int B = (argbColorData[offset] & 255) >> 0;
                float Yuv = 0.299F * (float) R + 0.587F * (float) G + 0.114F * (float) B;
                Yuv = (float) this.clamp((int) Yuv, 0, 255);
                y[x + row * width] = (byte) ((int) Yuv);
                if (x % 2 == 0) {
                    float u = -0.147F * (float) R - 0.289F * (float) G + 0.436F * (float) B;
                    u = (float) this.clamp((int) u, 0, 255);
                    float v = 0.615F * (float) R - 0.515F * (float) G - 0.1F * (float) B;
                    v = (float) this.clamp((int) v, 0, 255);
                    int index = row * ((width + 1) / 2) + x / 2;
                    uv[2 * index] = (byte) ((int) u);
                    uv[2 * index + 1] = (byte) ((int) v);
                }

                ++offset;
            }
        }

    }

    /**
     * Planar 4:2:0 output: a Y plane of width*height bytes, U from offset w*h, then V from offset
     * w*h*5/4, with yuvData needing at least w*h*3/2 bytes. For 4x2 pixels, Y fills 0..7, U fills
     * 8..9 and V fills 10..11.
     */
    public void conver_argb_to_i420(byte[] yuvData, int[] argbColorData, int width, int height) {
        int Y_INDEX = 0;
        int U_INDEX = width * height;
        int V_INDEX = width * height * 5 / 4;
        int argbIndex = 0;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                int Yuv_R = (argbColorData[argbIndex] & 16711680) >> 16;
                int Yuv_G = (argbColorData[argbIndex] & '\uff00') >> 8;
                int Yuv_B = (argbColorData[argbIndex] & 255) >> 0;
                // The +128 rounds before the shift; white (255,255,255) gives 16 + ((220*255 +
                // 128) >> 8) = 16 + 219 = 235, the top of the limited range.
                int Yuv_Y = 16 + (66 * Yuv_R + 129 * Yuv_G + 25 * Yuv_B + 128 >> 8);
                int Yuv_U = 128 + (-38 * Yuv_R - 74 * Yuv_G + 112 * Yuv_B + 128 >> 8);
                int Yuv_V = 128 + (112 * Yuv_R - 94 * Yuv_G - 18 * Yuv_B + 128 >> 8);
                Yuv_Y = Yuv_Y < 0 ? 0 : (Yuv_Y > 255 ? 255 : Yuv_Y);
                yuvData[Y_INDEX++] = (byte) Yuv_Y;
                // Only the top-left pixel of each 2x2 block supplies chroma; its three neighbours
                // are not averaged in.
                if (i % 2 == 0 && j % 2 == 0) {
                    Yuv_U = Yuv_U < 0 ? 0 : (Yuv_U > 255 ? 255 : Yuv_U);
                    yuvData[U_INDEX++] = (byte) Yuv_U;
                    Yuv_V = Yuv_V < 0 ? 0 : (Yuv_V > 255 ? 255 : Yuv_V);
                    yuvData[V_INDEX++] = (byte) Yuv_V;
                }

                ++argbIndex;
            }
        }

    }

    /**
     * Planar 4:2:2 layout: all Y values, then U from offset w*h, then V from offset w*h*3/2. One U
     * and one V value for every two pixels in each row. yuvData needs at least w*h*2 bytes.
     */
    public void conver_argb_to_i422p(byte[] yuvData, int[] argbColorData, int width, int height) {
        int Y_INDEX = 0;
        int U_INDEX = width * height;
        // For 4x2 pixels, U fills bytes 8..11 and V fills 12..15.
        int V_INDEX = width * height * 3 / 2;
        int argbIndex = 0;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                int Yuv_R = (argbColorData[argbIndex] & 16711680) >> 16;
                int Yuv_G = (argbColorData[argbIndex] & '\uff00') >> 8;
                int Yuv_B = (argbColorData[argbIndex] & 255) >> 0;
                int Yuv_Y = 16 + (66 * Yuv_R + 129 * Yuv_G + 25 * Yuv_B + 128 >> 8);
                int Yuv_U = 128 + (-38 * Yuv_R - 74 * Yuv_G + 112 * Yuv_B + 128 >> 8);
                int Yuv_V = 128 + (112 * Yuv_R - 94 * Yuv_G - 18 * Yuv_B + 128 >> 8);
                Yuv_Y = Yuv_Y < 0 ? 0 : (Yuv_Y > 255 ? 255 : Yuv_Y);
                yuvData[Y_INDEX++] = (byte) Yuv_Y;
                if (j % 2 == 0) {
                    Yuv_U = Yuv_U < 0 ? 0 : (Yuv_U > 255 ? 255 : Yuv_U);
                    yuvData[U_INDEX++] = (byte) Yuv_U;
                    Yuv_V = Yuv_V < 0 ? 0 : (Yuv_V > 255 ? 255 : Yuv_V);
                    yuvData[V_INDEX++] = (byte) Yuv_V;
                }

                ++argbIndex;
            }
        }

    }

    /**
     * Returns null for empty data or when Bitmap.createBitmap throws, for example when colors
     * holds fewer than width*height entries or a dimension is not positive. The bitmap is built
     * from the shared colors array with row stride width.
     */
    public Bitmap createMyBitmap(byte[] data, int width, int height) {
        int[] colors = this.convertByteToColor(data);
        if (colors == null) {
            return null;
        } else {
            Bitmap bmp = null;

            try {
                bmp = Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
            }

            return bmp;
        }
    }

    /**
     * Semi-planar 4:2:2 output: a Y plane of width*height bytes, then interleaved U,V pairs from
     * offset frameSize. With an even width, each row adds width chroma bytes, so the total is
     * width*height*2, the size getNV16 allocates. With width 3, only column 0 yields a pair,
     * giving 2 chroma bytes per row.
     */
    static void encodeYUV422SP(byte[] yuv422sp, int[] rgb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int index = 0;

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                int Y = (66 * ((rgb[index] & 16711680) >> 16) + 129 * ((rgb[index] & '\uff00') >> 8) + 25 * ((rgb[index] & 255) >> 0) + 128 >> 8) + 16;
                int U = (-38 * ((rgb[index] & 16711680) >> 16) - 74 * ((rgb[index] & '\uff00') >> 8) + 112 * ((rgb[index] & 255) >> 0) + 128 >> 8) + 128;
                int V = (112 * ((rgb[index] & 16711680) >> 16) - 94 * ((rgb[index] & '\uff00') >> 8) - 18 * ((rgb[index] & 255) >> 0) + 128 >> 8) + 128;
                yuv422sp[yIndex++] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));
                // Chroma is sampled horizontally only, once for each even column that has a right
                // neighbour, on every row.
                if (i % 2 == 0 && i + 1 < width) {
                    yuv422sp[uvIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                    yuv422sp[uvIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                }

                ++index;
            }
        }

    }

    /**
     * Reads the top-left inputWidth x inputHeight pixels with row stride inputWidth, so the bitmap
     * must be at least that large; the result is two bytes per pixel.
     */
    public byte[] getNV16(int inputWidth, int inputHeight, Bitmap scaled) {
        int[] argb = new int[inputWidth * inputHeight];
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        int requiredWidth = inputWidth;
        int requiredHeight = inputHeight;
        byte[] yuv = new byte[inputWidth * inputHeight * 2];
        encodeYUV422SP(yuv, argb, requiredWidth, requiredHeight);
        return yuv;
    }

    public byte[] getYuv420P(int inputWidth, int inputHeight, Bitmap scaled) {
        int[] argb = new int[inputWidth * inputHeight];
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        int requiredWidth = inputWidth;
        int requiredHeight = inputHeight;
        // The I420 encoder fills only the first width*height*3/2 bytes of this buffer; for 4x2
        // pixels, bytes 12..15 stay zero.
        byte[] yuv = new byte[inputWidth * inputHeight * 2];
        this.conver_argb_to_i420(yuv, argb, requiredWidth, requiredHeight);
        return yuv;
    }

    /**
     * Sizes colors for size bytes of RGB triples with the same rounding as convertByteToColor,
     * e.g. 640*480*3 bytes gives 307200 entries; a size of 0 leaves colors unchanged.
     */
    public void initColorsSize(int size) {
        if (size != 0) {
            boolean left = size % 3 != 0;
            int actuallySize = size / 3;
            if (left) {
                ++actuallySize;
            }

            this.colors = new int[actuallySize];
        }
    }

    /**
     * Clamps value to the range min..max, inclusive.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }
}
