package com.dalsabex.f1module.hcusbcamerasdk.callback;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * USB camera SDK alarm callback.
 *
 */
public interface IAlarmCallback extends Callback {
    /**
     * USBSDK alarm callback.
     *
     * @param lCommand alarm type.
     * @param pAlarmer alarm information pointer.
     * @param dwBufferSize received buffer length.
     * @return result code.
     */
    int invoke(int lCommand, Pointer pAlarmer, int dwBufferSize);
}
