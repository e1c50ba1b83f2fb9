// Stand-in for the vendor LAN device discovery SDK (SADP, com.hikvision.sadp); no registry serves it.
package com.hikvision.sadp;

/** Receives each device found by a search started with Sadp.SADP_Start_V30. */
public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO lpDeviceInfo);
}
