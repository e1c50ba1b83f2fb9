/*
 * Zero-channel encoding settings: an on/off byte plus frame rate and bitrate.
 */
package com.hikvision.netsdk;

/**
 * 零通道编码结构
 * 
 */
public class NET_DVR_ZEROCHANCFG extends NET_DVR_CONFIG
{
	public byte byEnable;			//是否启用零通道编码，1：是，0否
	public int dwVideoFrameRate;	//编码帧率
	public int dwVideoBitrate;	//编码码率

}
