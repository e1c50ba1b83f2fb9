// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

public class NET_DVR_AUDIO_CHANNEL {
    public int dwChannelNum;
}
