/*
 * Holds recording settings: whether and how long to record, expiry, audio and stream choices,
 * seven all-day entries, a 7 by 8 schedule grid, and reserved bytes.
 */
package com.hikvision.netsdk;

public class NET_DVR_RECORD_V40 extends NET_DVR_CONFIG {
    public int dwRecord;
    public int dwRecordTime;
    public int dwPreRecordTime;
    /**
     * 录象过期时间，0-永不过期，1-1天, 2-2天, 3-3天, 4-4天, 5-5天, 6-6天, 7-7天, 8-
     * 8天,9-9天, 10-10天..., 录象文件在设定的时间后将被删除(单位:day)
     */
    public int dwRecorderDuration;
    public byte byRedundancyRec; // 是否冗余录像,0/1
    public byte byAudioRec; // 是否录音,0/1
    public byte byStreamType; // yz码流类型,0-主码流,1-子码流
    public byte bySVCLevel; // 图像分层等级 0-不分级
    public NET_DVR_RECORDDAY_V40[] struRecAllDay = new NET_DVR_RECORDDAY_V40[7];
    /**
     * Indexed [day][slot], sharing its 7-entry day index with struRecAllDay.
     */
    public NET_DVR_RECORDSCHED_V40[][] struRecordSched = new NET_DVR_RECORDSCHED_V40[7][8];
    public int wLockDuration;
    public byte byRecordManage;
    public byte byExtraSaveAudio;
    public byte byPassbackRecord;
    public byte byRecordBackup;
    /**
     * Reserved padding, fixed at 128 bytes.
     */
    public byte[] byRes = new byte[128];

    public NET_DVR_RECORD_V40() {
        // One loop fills both arrays because they share the day index; the inner loop covers the 8
        // slots of each day, leaving no null entries.
        for (int i = 0; i < 7; i++) {
            struRecAllDay[i] = new NET_DVR_RECORDDAY_V40();
            for (int j = 0; j < 8; j++) {
                struRecordSched[i][j] = new NET_DVR_RECORDSCHED_V40();
            }
        }
    }
}
