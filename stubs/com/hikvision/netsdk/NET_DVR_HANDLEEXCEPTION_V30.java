// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Exception handling settings (only constructed by the present config classes). */
public class NET_DVR_HANDLEEXCEPTION_V30 {
}
