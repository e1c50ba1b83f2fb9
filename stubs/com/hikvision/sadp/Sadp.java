// Stand-in for the vendor LAN device discovery SDK (SADP, com.hikvision.sadp); no registry serves it.
// It sends no discovery probe on the network, so a search runs but finds no device: the callback is kept and
// never called. Activating a device by serial number fails because no such device was found.
package com.hikvision.sadp;

public class Sadp {

    /** Error codes this stand-in reports. */
    public static final int SADP_NOERROR = 0;
    public static final int SADP_NOT_START = 2002;
    public static final int SADP_DEVICE_NOT_FOUND = 2016;
    public static final int SADP_PARAMETER_ERROR = 2008;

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
        return true;
    }

    /** Asks the network again; no device answers. */
    public boolean SADP_SendInquiry() {
        if (!started) {
            lastError = SADP_NOT_START;
            return false;
        }
        lastError = SADP_NOERROR;
        return true;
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

    /** Clears the list of found devices (always empty here). */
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
        lastError = SADP_DEVICE_NOT_FOUND;
        return 0;
    }
}
