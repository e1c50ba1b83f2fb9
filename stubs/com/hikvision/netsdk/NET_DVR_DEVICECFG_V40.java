// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Device configuration read with HCNetSDK.NET_DVR_GET_DEVICECFG_V40. */
public class NET_DVR_DEVICECFG_V40 extends NET_DVR_CONFIG {
    public byte[] sSerialNumber = new byte[48];
    public byte[] byDevTypeName = new byte[24];
    public int dwSoftwareVersion;
    public int dwSoftwareBuildDate;
}
