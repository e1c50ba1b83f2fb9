// Stand-in for a firmware upgrade of the device that StandInDevice plays (part of the HCNetSDK stand-in; no
// registry serves the SDK). NET_DVR_Upgrade starts one: a thread sends the package file to the device, at the
// rate the device's setting gives (key upgradeBytesPerSecond, default 65536), and the progress is the share of
// the file sent. A package that cannot be read, or an empty one, ends the upgrade as failed. The device keeps
// the last package it took (lastPackage()) for the rest of the run.
// States and steps as the SDK reports them: state 1 done, 2 upgrading, 3 failed; step 1 sending, 2 sent.
package com.hikvision.netsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class StandInUpgrade {

    static final int STATE_SUCCESS = 1;
    static final int STATE_UPGRADING = 2;
    static final int STATE_FAIL = 3;

    private static final Map<Integer, StandInUpgrade> UPGRADES = new HashMap<>();
    private static int nextHandle = 0;

    final StandInDevice device;
    final File file;
    private volatile long sent;
    private volatile long size;
    private volatile int state = STATE_UPGRADING;
    private volatile boolean closed;

    private StandInUpgrade(StandInDevice device, File file) {
        this.device = device;
        this.file = file;
    }

    /** Starts sending the file; returns the upgrade handle. */
    static synchronized int start(StandInDevice device, String fileName) {
        StandInUpgrade upgrade = new StandInUpgrade(device, new File(fileName));
        int handle = nextHandle++;
        UPGRADES.put(handle, upgrade);
        Thread thread = new Thread(upgrade::send, "stand-in upgrade " + handle);
        thread.setDaemon(true);
        thread.start();
        return handle;
    }

    static synchronized StandInUpgrade get(int handle) {
        return UPGRADES.get(handle);
    }

    static synchronized boolean close(int handle) {
        StandInUpgrade upgrade = UPGRADES.remove(handle);
        if (upgrade == null) {
            return false;
        }
        upgrade.closed = true;
        return true;
    }

    private void send() {
        long rate = Math.max(1, device.number("upgradeBytesPerSecond", 65536));
        byte[] chunk = new byte[(int) Math.min(rate / 10 + 1, 1 << 20)];
        try (InputStream in = new FileInputStream(file)) {
            size = file.length();
            if (size == 0) {
                state = STATE_FAIL;
                return;
            }
            int n;
            while (!closed && (n = in.read(chunk)) > 0) {
                sent += n;
                Thread.sleep(Math.max(1, n * 1000L / rate));
            }
        } catch (IOException e) {
            state = STATE_FAIL;
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            state = STATE_FAIL;
            return;
        }
        if (closed || sent != size) {
            state = STATE_FAIL;
            return;
        }
        device.tookPackage(file.getAbsolutePath());
        state = STATE_SUCCESS;
    }

    int state() {
        return state;
    }

    /** Percent of the package sent. */
    int progress() {
        long total = size;
        return total <= 0 ? 0 : (int) (sent * 100 / total);
    }

    int step() {
        return size > 0 && sent >= size ? 2 : 1;
    }
}
