/*
 * One schedule slot, with its start and stop times kept as hour and minute bytes.
 */
package com.hikvision.netsdk;

public class NET_DVR_SCHEDTIME {
    public byte byStartHour;
    public byte byStartMin;
    public byte byStopHour;
    public byte byStopMin;
}
