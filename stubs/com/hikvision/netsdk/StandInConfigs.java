// Stand-in: the configurations that the network camera keeps (NET_DVR_GetSTDConfig/SetSTDConfig and
// NET_DVR_GetDVRConfig/SetDVRConfig of the native SDK stand-in stubs/native/hcnetsdk). The device stores each
// structure that a Set sends, by command and condition (the channel), and a Get of the paired command (one less
// than the Set's, as the code pairs them: 3621/3622, 3624/3625, 3368/3369, 6768/6769) returns it. A structure
// never set reads as zeros with its leading size field filled in, as a device at its defaults.
package com.hikvision.netsdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class StandInConfigs {

    private static final Map<StandInDevice, Map<String, byte[]>> stored = new WeakHashMap<>();

    private StandInConfigs() {
    }

    private static Map<String, byte[]> of(StandInDevice device) {
        return stored.computeIfAbsent(device, d -> new HashMap<>());
    }

    private static String key(int getCommand, byte[] cond) {
        return getCommand + ":" + Arrays.toString(cond);
    }

    static synchronized byte[] get(StandInDevice device, int command, byte[] cond, int size) {
        byte[] value = of(device).get(key(command, cond));
        byte[] out = new byte[size];
        if (value != null) {
            System.arraycopy(value, 0, out, 0, Math.min(size, value.length));
        } else if (size >= 4) {
            ByteBuffer.wrap(out).order(ByteOrder.nativeOrder()).putInt(0, size);
        }
        return out;
    }

    static synchronized void set(StandInDevice device, int command, byte[] cond, byte[] value) {
        of(device).put(key(command - 1, cond), value.clone());
    }
}
