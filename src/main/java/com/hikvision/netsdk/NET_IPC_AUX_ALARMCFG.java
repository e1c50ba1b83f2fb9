/*
 * Groups eight auxiliary alarm settings; the constructor fills each slot, so none is null.
 */
package com.hikvision.netsdk;

public class NET_IPC_AUX_ALARMCFG extends NET_DVR_CONFIG
{
	public NET_IPC_SINGLE_AUX_ALARMCFG struAlarm[]= new NET_IPC_SINGLE_AUX_ALARMCFG[8];
	
	public NET_IPC_AUX_ALARMCFG()
	{
		super();
		for(int i=0;i<8;i++)
		{
			struAlarm[i]=new NET_IPC_SINGLE_AUX_ALARMCFG();
		}
	}

}
