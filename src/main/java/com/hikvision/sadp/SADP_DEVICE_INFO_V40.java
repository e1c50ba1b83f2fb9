/*
 * Plain data holder for one device record: a nested SADP_DEVICE_INFO, several single-byte fields,
 * one int port field and fixed-length byte buffers.
 */
package com.hikvision.sadp;

public class SADP_DEVICE_INFO_V40 {
    public SADP_DEVICE_INFO struSadpDeviceInfo;
    public byte byLicensed;
    public byte byControllerType;
    public byte bySystemMode;
    public byte bySecurityMode;
    public byte[] szEhmoeVersion;
    public byte[] szUserName;
    public byte bySpecificDeviceType;
    public byte bySDKServerStatus;
    public byte bySDKOverTLSServerStatus;
    public int dwSDKOverTLSPort;
    public byte[] byRes;

    /**
     * Creates the nested record and all three arrays at fixed lengths of 16, 33 and 452 bytes, so
     * no reference field starts out null.
     */
    public SADP_DEVICE_INFO_V40() {
        this.struSadpDeviceInfo = new SADP_DEVICE_INFO();
        this.szEhmoeVersion = new byte[16];
        this.szUserName = new byte[33];
        this.byRes = new byte[452];
    }
}
