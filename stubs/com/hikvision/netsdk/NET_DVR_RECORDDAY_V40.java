// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** All-day recording entry (only constructed by NET_DVR_RECORD_V40). */
public class NET_DVR_RECORDDAY_V40 {
}
