// Stand-in for the vendor stream player SDK (PlayM4, org.MediaPlayer.PlayM4, native decoder in the original); no
// registry serves it. It keeps the player's bookkeeping for real (a pool of ports, the open/play/pause state
// of each port, the registered callbacks, a last error per port). It decodes one plain frame format, that of the
// network-camera stand-in (com.hikvision.netsdk.StandInRealPlay): a stream header "Y8FR", width, height (big-endian
// ints), then pictures of width * height grey levels, one byte each. A picture put into a playing stream is
// decoded: counted, kept as the port's picture, and given to the display callback as YV12 (grey: U and V at 128).
// Other data put into a stream is taken and dropped. An opened file is played from its own thread, each frame for its
// time, through the display callback, with the end reported to the file-end callback; the files it reads are those
// this build's stand-ins write: the thermal player's record (org.Thermal.PlayM4: "TREC", then per frame width,
// height, its time in ms, length and NV12 bytes) and the camera's recording (its stream: the "Y8FR" header, then its
// pictures, 25 a second), either one after the 40-byte "IMKH" media header that the camera's download puts before it.
// A file lasts to its last frame's time and one frame's time more.
// Calls that need a decoded picture fail with PLAYM4_NO_PICTURE while there is none, calls made in the wrong state
// fail with PLAYM4_ORDER_ERROR. Its ports are those of the thermal player too (one library, one port space).
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class Player {

    /** Error codes of this stand-in, returned by getLastError(port). */
    public static final int PLAYM4_NOERROR = 0;
    public static final int PLAYM4_PARA_OVER = 1;
    public static final int PLAYM4_ORDER_ERROR = 2;
    public static final int PLAYM4_OPEN_FILE_ERROR = 7;
    public static final int PLAYM4_BUF_OVER = 11;
    public static final int PLAYM4_NO_PICTURE = 16;
    public static final int PLAYM4_NOT_SUPPORT = 18;

    public static final int MAX_PORT = 32;

    /** Version of this stand-in (major in the high word). */
    private static final int SDK_VERSION = 0x00010000;

    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    /** A display region; left, top, right, bottom in pixels. */
    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    private static final int SRC_NONE = 0;
    private static final int SRC_STREAM = 1;
    private static final int SRC_FILE = 2;

    private static final class Port {
        boolean used;
        int source = SRC_NONE;
        int streamMode;
        int bufPoolSize;
        boolean playing;
        boolean paused;
        boolean sound;
        boolean preRecord;
        int hardDecode;
        int displayBufNum;
        int lastError = PLAYM4_NOERROR;
        int width;
        int height;
        int frames;
        SurfaceHolder surface;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB fileEndCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerIVSDrawFunCB ivsDrawCB;
        PlayerCallBack.PlayerVideoFrameCB videoFrameCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        /** The opened file, the next frame to show, the time played (ms) and the thread that plays it. */
        Clip clip;
        int next;
        long playedMs;
        Thread clipThread;

        void reset() {
            used = false;
            source = SRC_NONE;
            streamMode = 0;
            bufPoolSize = 0;
            playing = paused = sound = preRecord = false;
            hardDecode = displayBufNum = 0;
            width = height = frames = 0;
            lastError = PLAYM4_NOERROR;
            surface = null;
            displayCB = null;
            fileEndCB = null;
            fileRefCB = null;
            ivsDrawCB = null;
            videoFrameCB = null;
            preRecordCB = null;
            clip = null;
            next = 0;
            playedMs = 0;
            clipThread = null;
        }
    }

    private static final int IMKH = 0x494d4b48;
    private static final int Y8FR = 0x59384652;
    private static final int TREC = 0x54524543;

    /** A file's frames: each its place in the file, byte count, width, height and time (ms); NV12 or grey. */
    private static final class Clip {
        final File file;
        final boolean nv12;
        final List<long[]> frames = new ArrayList<>();
        long length;

        Clip(File file, boolean nv12) {
            this.file = file;
            this.nv12 = nv12;
        }

        void add(long at, long size, int width, int height, long ms) {
            frames.add(new long[]{at, size, width, height, ms});
            length = ms + (frames.size() > 1 ? (ms - frames.get(0)[4]) / (frames.size() - 1) : 40);
        }

        /** The frames of the file, null when it is none of the formats read here. */
        static Clip of(File f) {
            try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
                long at = magic(in, 0) == IMKH ? 40 : 0;
                int kind = magic(in, at);
                Clip clip = new Clip(f, kind == TREC);
                at += 4;
                if (kind == Y8FR && at + 8 <= in.length()) {
                    int w = in.readInt();
                    int h = in.readInt();
                    for (at += 8; w > 0 && h > 0 && at + (long) w * h <= in.length(); at += (long) w * h) {
                        clip.add(at, (long) w * h, w, h, clip.frames.size() * 40L);
                    }
                }
                while (kind == TREC && at + 16 <= in.length()) {
                    in.seek(at);
                    int w = in.readInt();
                    int h = in.readInt();
                    int ms = in.readInt();
                    int n = in.readInt();
                    if (w <= 0 || h <= 0 || n < w * h * 3 / 2 || at + 16 + n > in.length()) {
                        break;
                    }
                    clip.add(at + 16, n, w, h, ms);
                    at += 16 + n;
                }
                return clip.frames.isEmpty() ? null : clip;
            } catch (IOException e) {
                return null;
            }
        }

        private static int magic(RandomAccessFile in, long at) throws IOException {
            if (at + 4 > in.length()) {
                return 0;
            }
            in.seek(at);
            return in.readInt();
        }

        /** Frame i as YV12 (Y, then V, then U). */
        byte[] yv12(int i) throws IOException {
            long[] f = frames.get(i);
            byte[] data = new byte[(int) f[1]];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(f[0]);
                in.readFully(data);
            }
            int y = (int) (f[2] * f[3]);
            int q = y / 4;
            byte[] out = new byte[y * 3 / 2];
            System.arraycopy(data, 0, out, 0, y);
            for (int k = 0; k < q; k++) {
                out[y + k] = nv12 ? data[y + 2 * k + 1] : (byte) 128;
                out[y + q + k] = nv12 ? data[y + 2 * k] : (byte) 128;
            }
            return out;
        }
    }

    /** Milliseconds as the whole seconds the player reports. */
    private static long seconds(long ms) {
        return ms / 1000;
    }

    private static final Player INSTANCE = new Player();

    private final Port[] ports = new Port[MAX_PORT];
    private int soundPort = -1;

    private Player() {
        for (int i = 0; i < MAX_PORT; i++) {
            ports[i] = new Port();
        }
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    /** The port in use, or null when nPort is out of range or free. */
    private Port port(int nPort) {
        if (nPort < 0 || nPort >= MAX_PORT || !ports[nPort].used) {
            return null;
        }
        return ports[nPort];
    }

    private static boolean fail(Port p, int error) {
        if (p != null) {
            p.lastError = error;
        }
        return false;
    }

    private static boolean ok(Port p) {
        p.lastError = PLAYM4_NOERROR;
        return true;
    }

    // ---- ports ----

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
        if (soundPort == nPort) {
            soundPort = -1;
        }
        p.reset();
        return true;
    }

    public synchronized int getLastError(int nPort) {
        Port p = port(nPort);
        return p == null ? PLAYM4_PARA_OVER : p.lastError;
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    // ---- sources ----

    public synchronized boolean setStreamOpenMode(int nPort, int nMode) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_NONE) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.streamMode = nMode;
        return ok(p);
    }

    public synchronized boolean openStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_NONE) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (pFileHeadBuf == null || nSize <= 0 || nSize > pFileHeadBuf.length || nBufPoolSize <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.source = SRC_STREAM;
        p.bufPoolSize = nBufPoolSize;
        java.nio.ByteBuffer head = java.nio.ByteBuffer.wrap(pFileHeadBuf, 0, nSize);
        if (nSize >= 12 && head.getInt() == 0x59384652) { // "Y8FR"
            p.width = head.getInt();
            p.height = head.getInt();
        }
        return ok(p);
    }

    public synchronized boolean closeStream(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_STREAM) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.source = SRC_NONE;
        p.playing = p.paused = false;
        return ok(p);
    }

    /** Accepts stream data; a picture of the plain format is decoded while playing. nSize -1 marks the end. */
    public boolean inputData(int nPort, byte[] pBuf, int nSize) {
        PlayerCallBack.PlayerDisplayCB cb;
        byte[] yv12;
        int w;
        int h;
        int stamp;
        synchronized (this) {
            if (!take(nPort, pBuf, nSize)) {
                return false;
            }
            Port p = ports[nPort];
            if (nSize != p.width * p.height || p.width == 0 || !p.playing || p.paused) {
                return true;
            }
            stamp = ++p.frames;
            cb = p.displayCB;
            w = p.width;
            h = p.height;
            yv12 = new byte[w * h * 3 / 2];
            System.arraycopy(pBuf, 0, yv12, 0, w * h);
            java.util.Arrays.fill(yv12, w * h, yv12.length, (byte) 128);
        }
        // The display callback runs here on the caller's thread, inside inputData, while the SDK
        // calls it from its own decoding thread.
        if (cb != null) {
            cb.onDisplay(nPort, yv12, yv12.length, w, h, stamp * 40, 3, 0);
        }
        return true;
    }

    private boolean take(int nPort, byte[] pBuf, int nSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_STREAM) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (nSize == -1) {
            return ok(p);
        }
        if (pBuf == null || nSize < 0 || nSize > pBuf.length) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        if (nSize > p.bufPoolSize) {
            return fail(p, PLAYM4_BUF_OVER);
        }
        return ok(p);
    }

    public synchronized int getSourceBufferRemain(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return 0;
        }
        ok(p);
        // Always reports 0, since no data is buffered, while the SDK reports how much its source
        // buffer still holds.
        return 0;
    }

    public synchronized boolean switchToWriteData(int nPort, int nMode, int nReserved) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        return ok(p);
    }

    /** Opens a file of the formats above and reads where its frames are; the file-index callback follows. */
    public boolean openFile(int nPort, String sFileName) {
        PlayerCallBack.PlayerFileRefCB cb;
        synchronized (this) {
            Port p = port(nPort);
            if (p == null) {
                return false;
            }
            if (p.source != SRC_NONE) {
                return fail(p, PLAYM4_ORDER_ERROR);
            }
            if (sFileName == null || !new File(sFileName).canRead()) {
                return fail(p, PLAYM4_OPEN_FILE_ERROR);
            }
            Clip clip = Clip.of(new File(sFileName));
            if (clip == null) {
                return fail(p, PLAYM4_NOT_SUPPORT);
            }
            p.source = SRC_FILE;
            p.clip = clip;
            p.next = 0;
            p.playedMs = 0;
            cb = p.fileRefCB;
            ok(p);
        }
        if (cb != null) {
            cb.onFileRefDone(nPort);
        }
        return true;
    }

    public synchronized boolean closeFile(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_FILE) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.source = SRC_NONE;
        p.playing = p.paused = false;
        p.clip = null;
        p.clipThread = null;
        return ok(p);
    }

    /** Shows the file's frames from the next one on, each for its time while not paused, then reports the end. */
    private void playClip(int nPort, Port p, Clip clip) {
        PlayerCallBack.PlayerPlayEndCB end;
        while (true) {
            PlayerCallBack.PlayerDisplayCB cb;
            long[] f;
            int i;
            synchronized (this) {
                if (p.clipThread != Thread.currentThread()) {
                    return;
                }
                if (p.next >= clip.frames.size()) {
                    p.playedMs = clip.length;
                    p.clipThread = null;
                    end = p.fileEndCB;
                    break;
                }
                i = p.next++;
                f = clip.frames.get(i);
                p.playedMs = f[4];
                p.width = (int) f[2];
                p.height = (int) f[3];
                p.frames++;
                cb = p.displayCB;
            }
            try {
                byte[] yv12 = clip.yv12(i);
                if (cb != null) {
                    cb.onDisplay(nPort, yv12, yv12.length, (int) f[2], (int) f[3], (int) f[4], 3, 0);
                }
                long left = (i + 1 < clip.frames.size() ? clip.frames.get(i + 1)[4] : clip.length) - f[4];
                for (long last = System.nanoTime(); left > 0; ) {
                    Thread.sleep(Math.min(left, 5));
                    long now = System.nanoTime();
                    synchronized (this) {
                        if (p.clipThread != Thread.currentThread()) {
                            return;
                        }
                        if (!p.paused) {
                            left -= (now - last) / 1_000_000;
                        }
                    }
                    last = now;
                }
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
        if (end != null) {
            end.onPlayEnd(nPort);
        }
    }

    // ---- play control ----

    public synchronized boolean play(int nPort, SurfaceHolder holder) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source == SRC_NONE) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        // The holder, here and in setVideoWindow, is kept but nothing is ever drawn on it, while
        // the SDK renders the decoded video onto it.
        p.surface = holder;
        p.playing = true;
        p.paused = false;
        startClip(nPort, p);
        return ok(p);
    }

    private void startClip(int nPort, Port p) {
        if (p.clip != null && p.playing && p.clipThread == null) {
            Clip clip = p.clip;
            p.clipThread = new Thread(() -> playClip(nPort, p, clip), "standin-playm4-file-" + nPort);
            p.clipThread.setDaemon(true);
            p.clipThread.start();
        }
    }

    /** nPause 1 pauses, 0 resumes. */
    public synchronized boolean pause(int nPort, int nPause) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.paused = nPause != 0;
        return ok(p);
    }

    public synchronized boolean stop(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.playing = p.paused = false;
        p.surface = null;
        p.clipThread = null;
        return ok(p);
    }

    public synchronized boolean setVideoWindow(int nPort, int nRegionNum, SurfaceHolder holder) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (nRegionNum != 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.surface = holder;
        return ok(p);
    }

    public synchronized boolean setDisplayRegion(int nPort, int nRegionNum, MPRect srcRect, SurfaceHolder holder,
                                                 int bEnable) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (bEnable != 0 && srcRect == null && nRegionNum != 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        // The region is only checked and then ignored, while the SDK shows the given part of the
        // picture.
        return ok(p);
    }

    public synchronized boolean setDisplayBuf(int nPort, int nNum) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (nNum <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.displayBufNum = nNum;
        return ok(p);
    }

    public synchronized boolean setHardDecode(int nPort, int nMode) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.hardDecode = nMode;
        return ok(p);
    }

    /** The decoder in use; nothing is decoded here, so always the software decoder (0). */
    public synchronized int getDecoderType(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        ok(p);
        return 0;
    }

    public synchronized boolean setSecretKey(int nPort, int lKeyType, byte[] pSecretKey, int lKeyLen) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (pSecretKey == null || lKeyLen < 0 || lKeyLen > pSecretKey.length * 8) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        // The key is checked and then dropped, while the SDK uses it to decrypt an encrypted
        // stream.
        return ok(p);
    }

    public synchronized boolean syncToAudio(int nPort, int nSyncToAudio) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        return ok(p);
    }

    public synchronized boolean renderPrivateData(int nPort, int nIntelType, int bTrue) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // The setting is ignored here and in renderPrivateDataEx, while the SDK turns the drawing
        // of the stream's private data on or off.
        return ok(p);
    }

    public synchronized boolean renderPrivateDataEx(int nPort, int nIntelType, int nSubType, int bTrue) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        return ok(p);
    }

    // ---- sound ----

    public synchronized boolean playSound(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        soundPort = nPort;
        // Only marks the port; no sound is played, while the SDK plays the stream's audio.
        p.sound = true;
        return ok(p);
    }

    public synchronized boolean stopSound() {
        if (soundPort >= 0) {
            ports[soundPort].sound = false;
        }
        soundPort = -1;
        return true;
    }

    public synchronized boolean adjustWaveAudio(int nPort, int nCoefficient) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // The coefficient is ignored, while the SDK changes the sound's volume by it.
        return ok(p);
    }

    // ---- callbacks ----

    public synchronized boolean setDisplayCB(int nPort, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.displayCB = cb;
        return ok(p);
    }

    public synchronized boolean setFileEndCB(int nPort, PlayerCallBack.PlayerPlayEndCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.fileEndCB = cb;
        return ok(p);
    }

    public synchronized boolean setFileRefCB(int nPort, PlayerCallBack.PlayerFileRefCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.fileRefCB = cb;
        return ok(p);
    }

    public synchronized boolean setIVSDrawFunCallback(int nPort, PlayerCallBack.PlayerIVSDrawFunCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // This callback, like the video frame and pre-record callbacks, is kept but never called
        // in this stub, while the SDK calls them during playback.
        p.ivsDrawCB = cb;
        return ok(p);
    }

    public synchronized boolean setVideoFrameCB(int nPort, PlayerCallBack.PlayerVideoFrameCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.videoFrameCB = cb;
        return ok(p);
    }

    public synchronized boolean setPreRecordFlag(int nPort, boolean bFlag) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.preRecord = bFlag;
        return ok(p);
    }

    public synchronized boolean setPreRecordCallBack(int nPort, PlayerCallBack.PlayerPreRecordCB cb) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        p.preRecordCB = cb;
        return ok(p);
    }

    // ---- picture and position ----

    public synchronized boolean getPictureSize(int nPort, MPInteger pWidth, MPInteger pHeight) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (pWidth == null || pHeight == null) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        pWidth.value = p.frames > 0 ? p.width : 0;
        pHeight.value = p.frames > 0 ? p.height : 0;
        return p.frames > 0 ? ok(p) : fail(p, PLAYM4_NO_PICTURE);
    }

    public synchronized boolean getJPEG(int nPort, byte[] pJpegBuf, int nBufSize, MPInteger pJpegSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // Always fails, even while a picture is shown, while the SDK encodes the current picture
        // as a JPEG into the buffer.
        return fail(p, PLAYM4_NO_PICTURE);
    }

    public synchronized boolean getBMP(int nPort, byte[] pBmpBuf, int nBufSize, MPInteger pBmpSize) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // Always fails, while the SDK writes the current picture as a BMP into the buffer.
        return fail(p, PLAYM4_NO_PICTURE);
    }

    public synchronized int getCurrentFrameRate(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        ok(p);
        // Always 0, while the SDK reports the frame rate of what it plays.
        return 0;
    }

    public synchronized int getCurrentFrameNum(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        ok(p);
        return p.frames;
    }

    public synchronized boolean setCurrentFrameNum(int nPort, int nFrameNum) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        if (p.source != SRC_FILE) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (nFrameNum < 0 || nFrameNum >= p.clip.frames.size()) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.next = nFrameNum;
        p.playedMs = p.clip.frames.get(nFrameNum)[4];
        startClip(nPort, p);
        return ok(p);
    }

    /** Length of the opened file in seconds; -1 on error. */
    public synchronized long getFileTime(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        if (p.source != SRC_FILE) {
            fail(p, PLAYM4_ORDER_ERROR);
            return -1;
        }
        ok(p);
        return seconds(p.clip.length);
    }

    public synchronized int getFileTotalFrames(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        if (p.source != SRC_FILE) {
            fail(p, PLAYM4_ORDER_ERROR);
            return -1;
        }
        ok(p);
        return p.clip.frames.size();
    }

    /** Seconds of the opened file played; 0 for a stream. */
    public synchronized int getPlayedTime(int nPort) {
        Port p = port(nPort);
        if (p == null) {
            return -1;
        }
        if (!p.playing) {
            fail(p, PLAYM4_ORDER_ERROR);
            return -1;
        }
        ok(p);
        return p.clip == null ? 0 : (int) seconds(p.playedMs);
    }

    public synchronized boolean getSystemTime(int nPort, MPSystemTime pstSystemTime) {
        Port p = port(nPort);
        if (p == null) {
            return false;
        }
        // Always fails, while the SDK gives the time carried by the current frame.
        return fail(p, PLAYM4_NO_PICTURE);
    }
}
