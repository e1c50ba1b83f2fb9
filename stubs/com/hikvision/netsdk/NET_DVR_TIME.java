// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
