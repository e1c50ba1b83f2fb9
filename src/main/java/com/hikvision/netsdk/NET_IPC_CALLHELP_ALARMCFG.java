/*
 * Call-for-help alarm settings: a handling byte, exception actions and 64 per-channel recording
 * flags.
 */
package com.hikvision.netsdk;

/*呼救报警结构*/
public class NET_IPC_CALLHELP_ALARMCFG 
{
	public byte byAlarmHandle;
	public NET_DVR_HANDLEEXCEPTION_V30 struAlarmHandleType = new NET_DVR_HANDLEEXCEPTION_V30();  //异常处理结构
	public byte[] byRelRecordChan= new byte[64];             //报警触发的录象通道,为1表示触发该通道	
}
