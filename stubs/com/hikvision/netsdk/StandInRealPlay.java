// Stand-in: the live stream of a network camera (no camera is on this machine). A real play of an open session on one
// of the device's channels streams the camera's scene (netdevice.config: scene.min and scene.max in degrees Celsius,
// the left half of a 160x120 field at min, the right at max, as StandInOfflineCapture gives it) through the caller's
// RealPlayCallBack: first a system header (data type 1), then every 40 ms one picture (data type 2), until the play
// is stopped. The stream is in the plain frame format that the PlayM4 stand-in (org.MediaPlayer.PlayM4.Player) reads:
// header = "Y8FR", width, height (big-endian ints); picture = width * height grey levels, one byte each.
package com.hikvision.netsdk;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInRealPlay {

    private static final int W = 160;
    private static final int H = 120;
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final Map<Integer, Thread> PLAYS = new ConcurrentHashMap<>();

    private StandInRealPlay() {
    }

    /** Starts the stream; returns its handle. */
    static int start(StandInDevice device, RealPlayCallBack callback) {
        int handle = NEXT.getAndIncrement();
        float min = scene(device, "scene.min", 20f);
        float max = scene(device, "scene.max", 40f);
        Thread thread = new Thread(() -> stream(handle, callback, min, max), "standin-realplay-" + handle);
        thread.setDaemon(true);
        PLAYS.put(handle, thread);
        thread.start();
        return handle;
    }

    static boolean stop(int handle) {
        Thread thread = PLAYS.remove(handle);
        if (thread == null) {
            return false;
        }
        thread.interrupt();
        return true;
    }

    private static float scene(StandInDevice device, String key, float dflt) {
        String v = device.setting(key);
        return v == null ? dflt : Float.parseFloat(v.trim());
    }

    private static void stream(int handle, RealPlayCallBack callback, float min, float max) {
        byte[] header = ByteBuffer.allocate(12).put("Y8FR".getBytes(StandardCharsets.US_ASCII)).putInt(W).putInt(H).array();
        callback.fRealDataCallBack(handle, 1, header, header.length);
        // Grey by temperature over 0..50 degrees Celsius.
        byte cold = (byte) grey(min);
        byte hot = (byte) grey(max);
        byte[] picture = new byte[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                picture[y * W + x] = x < W / 2 ? cold : hot;
            }
        }
        while (PLAYS.containsKey(handle)) {
            callback.fRealDataCallBack(handle, 2, picture.clone(), picture.length);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int grey(float celsius) {
        return Math.max(0, Math.min(255, Math.round(celsius / 50f * 255f)));
    }
}
