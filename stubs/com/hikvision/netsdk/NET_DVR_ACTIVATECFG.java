// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Activation request: the first password given to a device. */
public class NET_DVR_ACTIVATECFG {
    public byte[] sPassword = new byte[16];
}
