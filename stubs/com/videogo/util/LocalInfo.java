// Stand-in for the cloud SDK's local info (com.videogo.util): the hardware code identifying this
// phone, derived from the build fingerprint.
package com.videogo.util;

import android.os.Build;

import java.util.UUID;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public String getHardwareCode() {
        return UUID.nameUUIDFromBytes(String.valueOf(Build.FINGERPRINT).getBytes()).toString();
    }
}
