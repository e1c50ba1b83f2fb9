// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Filled by NET_DVR_Login_V30 on a successful login. */
public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public byte byChanNum;
    public byte byStartChan;
}
