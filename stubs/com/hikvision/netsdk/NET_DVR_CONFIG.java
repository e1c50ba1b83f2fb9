// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Common base of the configuration structures handed to NET_DVR_GetDVRConfig. */
public class NET_DVR_CONFIG {
}
