// Stand-in for the vendor LAN device discovery SDK (SADP, com.hikvision.sadp); no registry serves it.
package com.hikvision.sadp;

/** One device answer of a discovery search, handed to DeviceFindCallBack. */
public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[48];
    public byte[] szMAC = new byte[20];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public int byIPv6MaskLen;
    public int dwDeviceType;
    public int dwPort;
    public int wHttpPort;
    public byte[] szDeviceSoftwareVersion = new byte[48];
    public byte[] szDevDesc = new byte[24];
    public int byActivated;
    public int byDhcpEnabled;
    public int iResult;
}
