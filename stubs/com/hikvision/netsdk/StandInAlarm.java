// Stand-in: the stand-in device's thermometry alarms, part of the network-SDK stand-ins; no registry serves the
// SDK and no camera is on this machine. Given by the device's setting (the properties file named by
// netdevice.config):
//   alarm.temperature=<t>    what the device's thermometry rule measures
//   alarm.rule=<t>           the rule's alarm temperature: a measure at or above it is an alarm (level 1)
//   alarm.preAlarm=<t>       the rule's pre-alarm temperature: at or above it, below the rule, a pre-alarm (level 0)
//   alarm.unit=<n>           the unit of these temperatures (0 Celsius, 1 Fahrenheit, 2 Kelvin; default 0)
//   alarm.picture=<file>, alarm.thermalPicture=<file>   the visible and the thermal picture sent with an alarm
//   alarm.delayMs=<ms>       how long after the alarm channel is armed the rule measures (default 200)
// When a client arms an alarm channel (NET_DVR_SetupAlarmChan_V41), the device measures once after the delay and,
// if the measure reaches a threshold, sends a thermometry alarm (command 21010, type 0: above the rule) from its
// own thread to the message callback set by NET_DVR_SetDVRMessageCallBack_V30 (a native function, called through
// JNA). Closing the channel (NET_DVR_CloseAlarmChan_V30) stops what has not been sent yet.
package com.hikvision.netsdk;

import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class StandInAlarm {

    /** COMM_THERMOMETRY_ALARM, the command of a thermometry alarm message. */
    static final int COMM_THERMOMETRY_ALARM = 21010;

    private static long callback;
    private static long callbackUser;
    private static final Map<Integer, Integer> armed = new HashMap<>();
    private static int nextHandle = 0;

    private StandInAlarm() {
    }

    /** The thermometry alarm as the message callback receives it. */
    @Structure.FieldOrder({"dwSize", "byAlarmLevel", "byAlarmType", "byThermometryUnit", "fRuleTemperature",
            "fCurrTemperature", "dwPicLen", "pPicBuff", "dwThermalPicLen", "pThermalPicBuff"})
    public static class ThermometryAlarm extends Structure {
        public int dwSize;
        public byte byAlarmLevel;
        public byte byAlarmType;
        public byte byThermometryUnit;
        public float fRuleTemperature;
        public float fCurrTemperature;
        public int dwPicLen;
        public Pointer pPicBuff;
        public int dwThermalPicLen;
        public Pointer pThermalPicBuff;
    }

    static synchronized void setCallBack(long function, long user) {
        callback = function;
        callbackUser = user;
    }

    /** Arms an alarm channel for the session: its handle. */
    static int arm(StandInDevice device, int userId) {
        int handle;
        synchronized (StandInAlarm.class) {
            handle = nextHandle++;
            armed.put(handle, userId);
        }
        String delay = device.setting("alarm.delayMs");
        Thread measure = new Thread(() -> {
            try {
                Thread.sleep(delay == null ? 200 : Long.parseLong(delay.trim()));
                measure(device, handle, userId);
            } catch (InterruptedException | IOException e) {
                // the device stops measuring
            }
        }, "stand-in device alarm");
        measure.setDaemon(true);
        measure.start();
        return handle;
    }

    static synchronized boolean close(int handle) {
        return armed.remove(handle) != null;
    }

    private static float temperature(StandInDevice device, String key) {
        String v = device.setting(key);
        return v == null || v.trim().isEmpty() ? Float.NaN : Float.parseFloat(v.trim());
    }

    private static void measure(StandInDevice device, int handle, int userId) throws IOException {
        float measured = temperature(device, "alarm.temperature");
        float rule = temperature(device, "alarm.rule");
        float preAlarm = temperature(device, "alarm.preAlarm");
        int level;
        if (measured >= rule) {
            level = 1;
        } else if (measured >= preAlarm) {
            level = 0;
        } else {
            return;
        }
        Memory picture = memory(device.setting("alarm.picture"));
        Memory thermal = memory(device.setting("alarm.thermalPicture"));
        ThermometryAlarm alarm = new ThermometryAlarm();
        alarm.dwSize = alarm.size();
        alarm.byAlarmLevel = (byte) level;
        alarm.byAlarmType = 0;
        String unit = device.setting("alarm.unit");
        alarm.byThermometryUnit = (byte) (unit == null ? 0 : Integer.parseInt(unit.trim()));
        alarm.fRuleTemperature = level == 1 ? rule : preAlarm;
        alarm.fCurrTemperature = measured;
        alarm.dwPicLen = picture == null ? 0 : (int) picture.size();
        alarm.pPicBuff = picture;
        alarm.dwThermalPicLen = thermal == null ? 0 : (int) thermal.size();
        alarm.pThermalPicBuff = thermal;
        alarm.write();
        // Only the user ID is written, as four bytes at offset 0, whereas the SDK's alarmer
        // structure starts with validity flags and also carries the device serial, name and
        // addresses.
        Memory alarmer = new Memory(4);
        alarmer.setInt(0, userId);
        long function;
        long user;
        synchronized (StandInAlarm.class) {
            if (!armed.containsKey(handle) || callback == 0) {
                return;
            }
            function = callback;
            user = callbackUser;
        }
        Function.getFunction(new Pointer(function)).invokeVoid(new Object[]{COMM_THERMOMETRY_ALARM, alarmer,
                alarm.getPointer(), alarm.size(), user == 0 ? null : new Pointer(user)});
    }

    /** The file's bytes in native memory; null without a (non-empty) file. */
    private static Memory memory(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        if (bytes.length == 0) {
            return null;
        }
        Memory m = new Memory(bytes.length);
        m.write(0, bytes, 0, bytes.length);
        return m;
    }
}
