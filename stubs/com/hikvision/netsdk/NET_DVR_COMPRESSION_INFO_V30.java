// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Stream compression parameters (constructed by the playback code, no member used). */
public class NET_DVR_COMPRESSION_INFO_V30 {
}
