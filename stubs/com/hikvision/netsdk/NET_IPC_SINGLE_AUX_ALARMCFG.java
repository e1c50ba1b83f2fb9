// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** One auxiliary alarm entry (only constructed by NET_IPC_AUX_ALARMCFG). */
public class NET_IPC_SINGLE_AUX_ALARMCFG {
}
