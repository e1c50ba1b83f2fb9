// Stand-in for the vendor thermal stream player SDK (PlayM4 thermal build, org.Thermal.PlayM4, native decoder and
// MP4 recorder in the original); no registry serves it. Its ports are those of the org.MediaPlayer.PlayM4 stand-in
// (one library: the callers take a port from either class and use it with both); it keeps the state of each
// port, the overlay and font settings and a last error per port. It renders
// nothing and no frame callback fires, but it keeps the last frame handed to inputData, gives a JPEG of it
// from getJPGEx and records the frames it receives between startRecord and stopRecord.
//
// Frames given to inputData are the thermal data info the callers build (ThermalHelper): a YUV_INFO in native
// layout (pYUV pointer, then ints nYUVLen, nYUVType, nWidth, nHeight, nFrameTime) at the start of the buffer,
// pYUV pointing at nYUVLen bytes of NV12 (Y plane, then interleaved U/V) in this process's memory; bytes after
// the YUV_INFO (the private info, when present) are not read.
//
// Record file of this stand-in (not MP4): the ASCII magic "TREC", then per frame, big-endian, int width,
// int height, int time (ms from the record's start to the frame's coming), int length, and the frame's NV12 bytes.
package org.Thermal.PlayM4;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Player {

    /** Error codes of this stand-in, returned by getLastError(port). */
    public static final int PLAYM4_NOERROR = 0;
    public static final int PLAYM4_PARA_OVER = 1;
    public static final int PLAYM4_ORDER_ERROR = 2;
    public static final int PLAYM4_NO_PICTURE = 16;
    public static final int PLAYM4_NOT_SUPPORT = 18;

    public static final int MAX_PORT = 16;

    public static class MPInteger {
        public int value;
    }

    /** A rectangle in fractions (0..1) of the picture. */
    public static class VRRECTF {
        public float fLeft;
        public float fTop;
        public float fRight;
        public float fBottom;
    }

    public enum PIC_TYPE {
        PIC_TYPE_EZVIZ_LOGO,
        PIC_TYPE_PSEUDO_COLOR
    }

    public enum PIC_ADD_TYPE {
        PIC_ADD_RGBA32_TYPE
    }

    /** A picture laid over the video: a logo or the palette bar with its max/min temperature boxes. */
    public static class PIC_ADD_INFO {
        public int bPicAdd;
        public byte[] bypDataBuf;
        public int nDataLen;
        public PIC_TYPE pic_type;
        public PIC_ADD_TYPE pic_add_type;
        public int nPicWidth;
        public int nPicHeight;
        public VRRECTF stPicRect;
        public VRRECTF stMaxtemRect;
        public VRRECTF stMintemRect;
    }

    private static final class Port {
        boolean used;
        boolean playing;
        int lastError = PLAYM4_NOERROR;
        SurfaceHolder surface;
        PlayerCallBack.IHWVideoFrameCB videoFrameCB;
        String fontPath;
        int fontWidth;
        int fontHeight;
        int privateDataType;
        int recordWidth;
        int recordHeight;
        final java.util.EnumMap<PIC_TYPE, PIC_ADD_INFO> addPics = new java.util.EnumMap<>(PIC_TYPE.class);
        /** The last frame received: NV12 bytes, its size and frame time. */
        byte[] frame;
        int frameWidth;
        int frameHeight;
        int frameTime;
        DataOutputStream record;
        long recordStart;

        void reset() {
            closeRecord(this);
            used = false;
            playing = false;
            lastError = PLAYM4_NOERROR;
            surface = null;
            videoFrameCB = null;
            fontPath = null;
            fontWidth = fontHeight = privateDataType = recordWidth = recordHeight = 0;
            addPics.clear();
            frame = null;
            frameWidth = frameHeight = frameTime = 0;
        }
    }

    private static final Player INSTANCE = new Player();

    private final Port[] ports = new Port[MAX_PORT];

    private Player() {
        for (int i = 0; i < MAX_PORT; i++) {
            ports[i] = new Port();
        }
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    private Port port(int nPort) {
        if (nPort < 0 || nPort >= MAX_PORT || !ports[nPort].used) {
            return null;
        }
        return ports[nPort];
    }

    private static boolean fail(Port p, int error) {
        p.lastError = error;
        return false;
    }

    private static boolean ok(Port p) {
        p.lastError = PLAYM4_NOERROR;
        return true;
    }

    public synchronized int getPort() {
        int i = org.MediaPlayer.PlayM4.Player.getInstance().getPort();
        if (i >= MAX_PORT) {
            org.MediaPlayer.PlayM4.Player.getInstance().freePort(i);
            return -1;
        }
        if (i >= 0) {
            ports[i].reset();
            ports[i].used = true;
        }
        return i;
    }

    public synchronized boolean freePort(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.reset();
        org.MediaPlayer.PlayM4.Player.getInstance().freePort(nPort);
        return true;
    }

    public synchronized int getLastError(int nPort) {
        Port p = port(nPort);
        return p == null ? PLAYM4_PARA_OVER : p.lastError;
    }

    public synchronized boolean play(int nPort, SurfaceHolder holder) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.surface = holder;
        p.playing = true;
        return ok(p);
    }

    public synchronized boolean stop(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.playing = false;
        p.surface = null;
        closeRecord(p);
        return ok(p);
    }

    /** Takes one frame (see the top of this file): kept as the last frame and written to a running record. */
    public synchronized boolean inputData(int nPort, byte[] pBuf, int nSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        int at = Native.POINTER_SIZE;
        if (pBuf == null || nSize < at + 20 || nSize > pBuf.length) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        ByteBuffer info = ByteBuffer.wrap(pBuf, 0, nSize).order(ByteOrder.nativeOrder());
        long yuv = at == 8 ? info.getLong(0) : info.getInt(0) & 0xffffffffL;
        int length = info.getInt(at);
        int width = info.getInt(at + 8);
        int height = info.getInt(at + 12);
        if (yuv == 0 || width <= 0 || height <= 0 || length < width * height * 3 / 2) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.frame = new Pointer(yuv).getByteArray(0, length);
        p.frameWidth = width;
        p.frameHeight = height;
        p.frameTime = info.getInt(at + 16);
        if (p.record != null) {
            try {
                p.record.writeInt(width);
                p.record.writeInt(height);
                p.record.writeInt((int) ((System.nanoTime() - p.recordStart) / 1_000_000));
                p.record.writeInt(length);
                p.record.write(p.frame);
            } catch (IOException e) {
                closeRecord(p);
                return fail(p, PLAYM4_NOT_SUPPORT);
            }
        }
        return ok(p);
    }

    public synchronized boolean setVideoFrameCB(int nPort, PlayerCallBack.IHWVideoFrameCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.videoFrameCB = cb;
        return ok(p);
    }

    public synchronized boolean setFontPath(int nPort, String sFontPath) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (sFontPath == null) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.fontPath = sFontPath;
        return ok(p);
    }

    public synchronized boolean setFontSize(int nPort, int nWidth, int nHeight) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (nWidth <= 0 || nHeight <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.fontWidth = nWidth;
        p.fontHeight = nHeight;
        return ok(p);
    }

    public synchronized boolean setPrivateDataType(int nPort, int nType) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.privateDataType = nType;
        return ok(p);
    }

    public synchronized boolean setAddPicInfo(int nPort, PIC_ADD_INFO info) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (info == null || info.pic_type == null) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        if (info.bPicAdd == 0) {
            p.addPics.remove(info.pic_type);
        } else {
            if (info.bypDataBuf == null || info.nDataLen <= 0 || info.nDataLen > info.bypDataBuf.length) {
                return fail(p, PLAYM4_PARA_OVER);
            }
            p.addPics.put(info.pic_type, info);
        }
        return ok(p);
    }

    /** Snapshot of the last frame as JPEG; with pJpegBuf null only the needed size is given, a buffer too small fails. */
    public synchronized boolean getJPGEx(int nPort, byte[] pJpegBuf, int nBufSize, MPInteger pJpegSize,
                                         MPInteger pFrameTime) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (pJpegSize == null) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        pJpegSize.value = 0;
        if (p.frame == null) {
            return fail(p, PLAYM4_NO_PICTURE);
        }
        byte[] jpeg = toJpeg(p.frame, p.frameWidth, p.frameHeight);
        pJpegSize.value = jpeg.length;
        if (pFrameTime != null) {
            pFrameTime.value = p.frameTime;
        }
        if (pJpegBuf == null) {
            return ok(p);
        }
        if (nBufSize < jpeg.length || pJpegBuf.length < jpeg.length) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        System.arraycopy(jpeg, 0, pJpegBuf, 0, jpeg.length);
        return ok(p);
    }

    /** NV12 to ARGB (BT.601 video range), compressed as JPEG. */
    private static byte[] toJpeg(byte[] nv12, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y / 2) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv12[y * width + x] & 0xff) - 16, 0) * 1192;
                int u = (nv12[uvRow + (x & ~1)] & 0xff) - 128;
                int v = (nv12[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((luma + 1634 * v) >> 10);
                int g = clamp((luma - 833 * v - 400 * u) >> 10);
                int b = clamp((luma + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }

    private static void closeRecord(Port p) {
        if (p.record == null) {
            return;
        }
        try {
            p.record.close();
        } catch (IOException ignored) {
            // the frames written so far stay in the file
        }
        p.record = null;
    }

    public synchronized boolean setVidRecordResolution(int nPort, int nWidth, int nHeight) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (nWidth <= 0 || nHeight <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.recordWidth = nWidth;
        p.recordHeight = nHeight;
        return ok(p);
    }

    public synchronized boolean startRecord(int nPort, String sSavePath) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing || p.record != null) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (sSavePath == null) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        try {
            p.record = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(sSavePath)));
            p.record.writeBytes("TREC");
            p.recordStart = System.nanoTime();
        } catch (IOException e) {
            closeRecord(p);
            return fail(p, PLAYM4_PARA_OVER);
        }
        return ok(p);
    }

    public synchronized boolean stopRecord(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.record == null) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        closeRecord(p);
        return ok(p);
    }
}
