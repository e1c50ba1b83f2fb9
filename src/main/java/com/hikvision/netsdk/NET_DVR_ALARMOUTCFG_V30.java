/*
 * Holds settings for one alarm output: a delay, a 32-byte name and a 7 by 8 grid of schedule
 * slots.
 */
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTCFG_V30 extends NET_DVR_CONFIG {
    public int dwAlarmOutDelay;
    public byte[] sAlarmOutName = new byte[32];
    public NET_DVR_SCHEDTIME[][] struAlarmOutTime = new NET_DVR_SCHEDTIME[7][8];

    public NET_DVR_ALARMOUTCFG_V30() {
        super();
        // Fills every cell so no slot in the grid is null after construction.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                struAlarmOutTime[i][j] = new NET_DVR_SCHEDTIME();
            }
        }
    }
}
