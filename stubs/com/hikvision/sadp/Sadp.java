// Stand-in for the vendor LAN device discovery SDK (SADP, com.hikvision.sadp); no registry serves it.
// The only device on its "network" is the one com.hikvision.netsdk.StandInDevice plays (given by a setting): a
// search started with SADP_Start_V30 announces it to the callback, from a thread of its own as the SDK does, and
// SADP_SendInquiry announces it again; with no such setting a search finds nothing. Activating by serial number
// sets the played device's first password.
package com.hikvision.sadp;

import com.hikvision.netsdk.StandInDevice;

public class Sadp {

    /** Error codes this stand-in reports. */
    public static final int SADP_NOERROR = 0;
    public static final int SADP_NOT_START = 2002;
    public static final int SADP_DEVICE_NOT_FOUND = 2016;
    public static final int SADP_PARAMETER_ERROR = 2005;
    public static final int SADP_DEVICE_ACTIVATED = 2021;

    /** iResult of an announcement: a device newly found, and a device found again by an inquiry. */
    public static final int SADP_ADD = 1;
    public static final int SADP_RESTART = 4;

    private static final Sadp INSTANCE = new Sadp();

    private volatile int lastError = SADP_NOERROR;
    private volatile DeviceFindCallBack deviceFindCallBack;
    private volatile boolean started;
    private volatile int autoRequestInterval;

    private Sadp() {
    }

    public static Sadp getInstance() {
        return INSTANCE;
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    /** Starts searching; found devices would be handed to the callback. */
    public boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        if (callBack == null) {
            lastError = SADP_PARAMETER_ERROR;
            return false;
        }
        deviceFindCallBack = callBack;
        started = true;
        lastError = SADP_NOERROR;
        announce(SADP_ADD);
        return true;
    }

    /** Asks the network again; the played device, if any, answers. */
    public boolean SADP_SendInquiry() {
        if (!started) {
            lastError = SADP_NOT_START;
            return false;
        }
        lastError = SADP_NOERROR;
        announce(SADP_RESTART);
        return true;
    }

    /** Hands the played device's answer to the search callback on a thread of its own. */
    private void announce(int result) {
        StandInDevice device = StandInDevice.get();
        DeviceFindCallBack callBack = deviceFindCallBack;
        if (device == null || callBack == null) {
            return;
        }
        SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
        StandInDevice.copy(device.serial, info.szSerialNO);
        StandInDevice.copy(device.mac, info.szMAC);
        StandInDevice.copy(device.ip, info.szIPv4Address);
        StandInDevice.copy(device.mask, info.szIPv4SubnetMask);
        StandInDevice.copy(device.gateway, info.szIPv4Gateway);
        StandInDevice.copy(device.model, info.szDevDesc);
        StandInDevice.copy(device.version + "build " + device.build, info.szDeviceSoftwareVersion);
        info.dwDeviceType = device.deviceType;
        info.dwPort = device.port;
        info.wHttpPort = device.httpPort;
        // 0 means activated.
        info.byActivated = device.isActivated() ? 0 : 1;
        info.byDhcpEnabled = device.dhcp ? 1 : 0;
        info.iResult = result;
        Thread t = new Thread(() -> {
            if (started && deviceFindCallBack == callBack) {
                callBack.fDeviceFindCallBack(info);
            }
        }, "sadp-find");
        t.setDaemon(true);
        t.start();
    }

    public boolean SADP_SetAutoRequestInterval(int dwInterval) {
        if (!started) {
            lastError = SADP_NOT_START;
            return false;
        }
        autoRequestInterval = dwInterval;
        lastError = SADP_NOERROR;
        return true;
    }

    public boolean SADP_Stop() {
        started = false;
        deviceFindCallBack = null;
        lastError = SADP_NOERROR;
        return true;
    }

    /** Clears the list of found devices (kept by the callback's owner here). */
    public boolean SADP_Clearup() {
        lastError = SADP_NOERROR;
        return true;
    }

    /** Returns 1 on success, 0 on failure. */
    public int SADP_ActivateDevice(String sDevSerialNO, String sCommand) {
        if (sDevSerialNO == null || sCommand == null) {
            lastError = SADP_PARAMETER_ERROR;
            return 0;
        }
        StandInDevice device = StandInDevice.get();
        if (device == null || !device.serial.equals(sDevSerialNO)) {
            lastError = SADP_DEVICE_NOT_FOUND;
            return 0;
        }
        if (!device.activate(sCommand)) {
            lastError = SADP_DEVICE_ACTIVATED;
            return 0;
        }
        lastError = SADP_NOERROR;
        return 1;
    }
}
