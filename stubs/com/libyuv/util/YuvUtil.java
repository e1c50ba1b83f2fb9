// Stand-in for com.libyuv.util.YuvUtil, the app-local JNI wrapper around Google's libyuv: no artifact
// of it is served and its native library is not part of the tree. This pure-Java version does the
// conversions, scaling, cropping and rotation the callers use, on the same buffer layouts.
// I420 = Y plane, then U and V planes of (w/2)x(h/2); NV12/NV21 = Y plane, then one interleaved
// UV/VU plane of (w/2)x(h/2) pairs; I422 (yuv422p) = Y, then U and V planes of (w/2)xh; NV16 = Y,
// then one interleaved UV plane of (w/2)xh pairs.
package com.libyuv.util;

public class YuvUtil {

    /** NV12 (Y + UV) to I420. */
    public static void yuvNV12ToI420(byte[] src, int width, int height, byte[] dst) {
        semiPlanarToI420(src, width, height, dst, false);
    }

    /** I420 to NV21 (Y + VU). */
    public static void yuvI420ToNV21(byte[] src, int width, int height, byte[] dst) {
        i420ToSemiPlanar(src, width, height, dst, true);
    }

    /** I420 to NV12 (Y + UV). */
    public static void yuvI420ToNv12(byte[] src, int width, int height, byte[] dst) {
        i420ToSemiPlanar(src, width, height, dst, false);
    }

    /**
     * Scales an I420 frame of width x height into dst of dstWidth x dstHeight. mode 0 samples the
     * nearest pixel, any other mode filters bilinearly.
     */
    public static void yuvScaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int dcw = (dstWidth + 1) / 2, dch = (dstHeight + 1) / 2;
        int ySize = width * height, dySize = dstWidth * dstHeight;
        boolean filter = mode != 0;
        scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight, filter);
        scalePlane(src, ySize, cw, ch, dst, dySize, dcw, dch, filter);
        scalePlane(src, ySize + cw * ch, cw, ch, dst, dySize + dcw * dch, dcw, dch, filter);
    }

    /** Copies the dstWidth x dstHeight window at (left, top) of an I420 frame into dst. */
    public static void yuvCropI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int left, int top) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int dcw = (dstWidth + 1) / 2, dch = (dstHeight + 1) / 2;
        int ySize = width * height, dySize = dstWidth * dstHeight;
        cropPlane(src, 0, width, dst, 0, dstWidth, dstHeight, left, top);
        cropPlane(src, ySize, cw, dst, dySize, dcw, dch, left / 2, top / 2);
        cropPlane(src, ySize + cw * ch, cw, dst, dySize + dcw * dch, dcw, dch, left / 2, top / 2);
    }

    /** I420 to planar 4:2:2 (I422): each chroma row serves the two luma rows it covers. */
    public static void yuvI420ToYuv422(byte[] src, int width, int height, byte[] dst) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int ySize = width * height;
        System.arraycopy(src, 0, dst, 0, ySize);
        int srcU = ySize, srcV = ySize + cw * ch;
        int dstU = ySize, dstV = ySize + cw * height;
        for (int y = 0; y < height; y++) {
            System.arraycopy(src, srcU + (y / 2) * cw, dst, dstU + y * cw, cw);
            System.arraycopy(src, srcV + (y / 2) * cw, dst, dstV + y * cw, cw);
        }
    }

    /** Planar 4:2:2 (I422) to NV16 (Y + full-height interleaved UV). */
    public static void yuv422pToNV16(byte[] src, int width, int height, byte[] dst) {
        int cw = (width + 1) / 2;
        int ySize = width * height;
        System.arraycopy(src, 0, dst, 0, ySize);
        int srcU = ySize, srcV = ySize + cw * height;
        int uv = ySize;
        for (int i = 0; i < cw * height; i++) {
            dst[uv++] = src[srcU + i];
            dst[uv++] = src[srcV + i];
        }
    }

    /** NV16 to NV12: each output chroma row is the average of the two NV16 rows it covers. */
    public static void NV16ToNV12(byte[] src, int width, int height, byte[] dst) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int ySize = width * height;
        int rowBytes = cw * 2;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int y = 0; y < ch; y++) {
            int row0 = ySize + (2 * y) * rowBytes;
            int row1 = ySize + Math.min(2 * y + 1, height - 1) * rowBytes;
            int out = ySize + y * rowBytes;
            for (int x = 0; x < rowBytes; x++) {
                dst[out + x] = (byte) (((src[row0 + x] & 0xff) + (src[row1 + x] & 0xff) + 1) >> 1);
            }
        }
    }

    /**
     * NV21 camera frame to I420: scaled to dstWidth x dstHeight (mode as in yuvScaleI420), then
     * rotated clockwise by degree (a multiple of 90; 90 and 270 swap the output's width and
     * height), then mirrored left-right if isMirror.
     */
    public static void yuvCompress(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode, int degree, boolean isMirror) {
        byte[] i420 = new byte[i420Size(width, height)];
        semiPlanarToI420(src, width, height, i420, true);
        byte[] scaled = new byte[i420Size(dstWidth, dstHeight)];
        yuvScaleI420(i420, width, height, scaled, dstWidth, dstHeight, mode);
        int rotation = ((degree % 360) + 360) % 360;
        int outWidth = (rotation == 90 || rotation == 270) ? dstHeight : dstWidth;
        int outHeight = (rotation == 90 || rotation == 270) ? dstWidth : dstHeight;
        byte[] rotated = isMirror ? new byte[scaled.length] : dst;
        int cw = (dstWidth + 1) / 2, ch = (dstHeight + 1) / 2;
        int ySize = dstWidth * dstHeight;
        rotatePlane(scaled, 0, dstWidth, dstHeight, rotated, 0, rotation);
        rotatePlane(scaled, ySize, cw, ch, rotated, ySize, rotation);
        rotatePlane(scaled, ySize + cw * ch, cw, ch, rotated, ySize + cw * ch, rotation);
        if (isMirror) {
            int ocw = (outWidth + 1) / 2, och = (outHeight + 1) / 2;
            int oySize = outWidth * outHeight;
            mirrorPlane(rotated, 0, outWidth, outHeight, dst, 0);
            mirrorPlane(rotated, oySize, ocw, och, dst, oySize);
            mirrorPlane(rotated, oySize + ocw * och, ocw, och, dst, oySize + ocw * och);
        }
    }

    private static int i420Size(int width, int height) {
        return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
    }

    private static void semiPlanarToI420(byte[] src, int width, int height, byte[] dst, boolean vFirst) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int ySize = width * height;
        System.arraycopy(src, 0, dst, 0, ySize);
        int u = ySize, v = ySize + cw * ch;
        int first = vFirst ? v : u, second = vFirst ? u : v;
        for (int i = 0, s = ySize; i < cw * ch; i++, s += 2) {
            dst[first + i] = src[s];
            dst[second + i] = src[s + 1];
        }
    }

    private static void i420ToSemiPlanar(byte[] src, int width, int height, byte[] dst, boolean vFirst) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        int ySize = width * height;
        System.arraycopy(src, 0, dst, 0, ySize);
        int u = ySize, v = ySize + cw * ch;
        int first = vFirst ? v : u, second = vFirst ? u : v;
        for (int i = 0, d = ySize; i < cw * ch; i++, d += 2) {
            dst[d] = src[first + i];
            dst[d + 1] = src[second + i];
        }
    }

    private static void scalePlane(byte[] src, int srcOff, int sw, int sh, byte[] dst, int dstOff, int dw, int dh, boolean filter) {
        if (sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        float xRatio = (float) sw / dw, yRatio = (float) sh / dh;
        for (int y = 0; y < dh; y++) {
            int out = dstOff + y * dw;
            if (!filter) {
                int row = srcOff + Math.min((int) (y * yRatio), sh - 1) * sw;
                for (int x = 0; x < dw; x++) {
                    dst[out + x] = src[row + Math.min((int) (x * xRatio), sw - 1)];
                }
                continue;
            }
            float fy = Math.max(0f, (y + 0.5f) * yRatio - 0.5f);
            int y0 = Math.min((int) fy, sh - 1), y1 = Math.min(y0 + 1, sh - 1);
            float wy = fy - y0;
            int row0 = srcOff + y0 * sw, row1 = srcOff + y1 * sw;
            for (int x = 0; x < dw; x++) {
                float fx = Math.max(0f, (x + 0.5f) * xRatio - 0.5f);
                int x0 = Math.min((int) fx, sw - 1), x1 = Math.min(x0 + 1, sw - 1);
                float wx = fx - x0;
                float top = (src[row0 + x0] & 0xff) * (1 - wx) + (src[row0 + x1] & 0xff) * wx;
                float bottom = (src[row1 + x0] & 0xff) * (1 - wx) + (src[row1 + x1] & 0xff) * wx;
                dst[out + x] = (byte) (int) (top * (1 - wy) + bottom * wy + 0.5f);
            }
        }
    }

    private static void cropPlane(byte[] src, int srcOff, int srcStride, byte[] dst, int dstOff, int dw, int dh, int left, int top) {
        for (int y = 0; y < dh; y++) {
            System.arraycopy(src, srcOff + (top + y) * srcStride + left, dst, dstOff + y * dw, dw);
        }
    }

    private static void rotatePlane(byte[] src, int srcOff, int w, int h, byte[] dst, int dstOff, int rotation) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte p = src[srcOff + y * w + x];
                switch (rotation) {
                    case 90:
                        dst[dstOff + x * h + (h - 1 - y)] = p;
                        break;
                    case 180:
                        dst[dstOff + (h - 1 - y) * w + (w - 1 - x)] = p;
                        break;
                    case 270:
                        dst[dstOff + (w - 1 - x) * h + y] = p;
                        break;
                    default:
                        dst[dstOff + y * w + x] = p;
                        break;
                }
            }
        }
    }

    private static void mirrorPlane(byte[] src, int srcOff, int w, int h, byte[] dst, int dstOff) {
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                dst[dstOff + row + x] = src[srcOff + row + (w - 1 - x)];
            }
        }
    }
}
