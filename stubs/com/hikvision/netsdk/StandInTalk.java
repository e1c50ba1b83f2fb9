// Stand-in: the stand-in device's voice talk (two-way audio), part of the network-SDK stand-ins; no registry
// serves the SDK and no camera is on this machine. Given by the device's setting (the properties file named by
// netdevice.config):
//   talk.encoding=<n>        the SDK audio type of the device's talk channel (0 G.722, 1 G.711 mu-law,
//                            2 G.711 A-law, 5 MP2L2, 6 G.726, 7 AAC); without it the device has no talk channel
//   talk.samplingRate=<i>, talk.bitRate=<i>   the SDK's index of sampling rate and bit rate (default 0)
//   talk.record=<file>       where the device keeps what it hears: each talk session's audio, as received
// The talk channels are 1..AudioTalkNum of the device's ability (ability.1.DeviceCap.HardwareCapability.AudioTalkNum).
// One session at a time; the data of NET_DVR_VoiceComSendData is taken only while its session is open.
package com.hikvision.netsdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class StandInTalk {

    private static StandInTalk current;

    private final StandInDevice device;
    private int nextHandle = 0;
    private int openHandle = -1;
    private OutputStream heard;

    private StandInTalk(StandInDevice device) {
        this.device = device;
    }

    static synchronized StandInTalk of(StandInDevice device) {
        if (current == null || current.device != device) {
            current = new StandInTalk(device);
        }
        return current;
    }

    private int number(String key, int dflt) {
        String v = device.setting(key);
        return v == null || v.trim().isEmpty() ? dflt : Integer.parseInt(v.trim());
    }

    /** Fills the talk channel's audio compression; the SDK error, 0 when the device has a talk channel. */
    synchronized int compression(int channel, NET_DVR_COMPRESSION_AUDIO out) {
        if (device.setting("talk.encoding") == null || channel < 1
                || channel > number("ability.1.DeviceCap.HardwareCapability.AudioTalkNum", 0)) {
            return HCNetSDK.NET_DVR_NOSUPPORT;
        }
        out.byAudioEncType = (byte) number("talk.encoding", 0);
        out.byAudioSamplingRate = (byte) number("talk.samplingRate", 0);
        out.byAudioBitRate = (byte) number("talk.bitRate", 0);
        return HCNetSDK.NET_DVR_NOERROR;
    }

    /** Opens a talk session on the channel: its handle, or -1 when the channel is absent or already talking. */
    synchronized int start(int channel) {
        if (compression(channel, new NET_DVR_COMPRESSION_AUDIO()) != HCNetSDK.NET_DVR_NOERROR || openHandle >= 0) {
            return -1;
        }
        String record = device.setting("talk.record");
        try {
            heard = record == null ? null : new FileOutputStream(record, true);
        } catch (IOException e) {
            return -1;
        }
        openHandle = nextHandle++;
        return openHandle;
    }

    /** Takes audio sent on an open session; false when the handle is not the open one. */
    synchronized boolean receive(int handle, byte[] data, int length) {
        if (handle < 0 || handle != openHandle || data == null || length < 0 || length > data.length) {
            return false;
        }
        if (heard != null) {
            try {
                heard.write(data, 0, length);
                heard.flush();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    synchronized boolean stop(int handle) {
        if (handle < 0 || handle != openHandle) {
            return false;
        }
        openHandle = -1;
        if (heard != null) {
            try {
                heard.close();
            } catch (IOException ignored) {
                // what was heard is already written
            }
            heard = null;
        }
        return true;
    }
}
