// Stand-in for the vendor thermal stream player SDK (PlayM4 thermal build, org.Thermal.PlayM4, native decoder and
// MP4 recorder in the original); no registry serves it. Like the org.MediaPlayer.PlayM4 stand-in it keeps the
// port pool, the state of each port, the overlay and font settings and a last error per port, but decodes
// and renders nothing: input data is taken and dropped, no frame callback fires, a snapshot fails with
// PLAYM4_NO_PICTURE and recording is refused with PLAYM4_NOT_SUPPORT because no encoder is present.
package org.Thermal.PlayM4;

import android.view.SurfaceHolder;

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

        void reset() {
            used = false;
            playing = false;
            lastError = PLAYM4_NOERROR;
            surface = null;
            videoFrameCB = null;
            fontPath = null;
            fontWidth = fontHeight = privateDataType = recordWidth = recordHeight = 0;
            addPics.clear();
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
        for (int i = 0; i < MAX_PORT; i++) {
            if (!ports[i].used) {
                ports[i].reset();
                ports[i].used = true;
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.reset();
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
        return ok(p);
    }

    /** Accepts one frame of data; it is consumed without producing a picture. */
    public synchronized boolean inputData(int nPort, byte[] pBuf, int nSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (pBuf == null || nSize <= 0 || nSize > pBuf.length) {
            return fail(p, PLAYM4_PARA_OVER);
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

    /** Snapshot as JPEG; with pJpegBuf null only the needed size is asked for. Nothing is decoded here. */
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
        return fail(p, PLAYM4_NO_PICTURE);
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
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        return fail(p, PLAYM4_NOT_SUPPORT);
    }

    public synchronized boolean stopRecord(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        return fail(p, PLAYM4_ORDER_ERROR);
    }
}
