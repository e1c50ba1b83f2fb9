// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Recording schedule cell (only constructed by NET_DVR_RECORD_V40). */
public class NET_DVR_RECORDSCHED_V40 {
}
