// Stand-in for the cloud-stream SDK's stream parameters (com.ezviz.stream): the fields callers fill.
package com.ezviz.stream;

public class InitParam {
    public int iStreamSource;
    public int iStreamInhibit;
    public String szDevIP;
    public String szDevLocalIP;
    public int iDevCmdPort;
    public int iDevCmdLocalPort;
    public int iDevStreamPort;
    public int iDevStreamLocalPort;
    public int iStreamType;
    public int iChannelNumber;
    public int iVoiceChannelNumber;
    public String szDevSerial;
    public String szChnlSerial;
    public String szHardwareCode;
    public String szTtsIP;
    public int iTtsPort;
}
