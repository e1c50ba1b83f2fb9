// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** Live view request. */
public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
