// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_DEVICE_INFO {
    public byte byHaveAudio;
    public int dwFd;
    public int dwIndex;
    public int dwPID;
    public int dwVID;
    public String szDeviceName = "";
    public String szManufacturer = "";
    public String szSerialNumber = "";
}
