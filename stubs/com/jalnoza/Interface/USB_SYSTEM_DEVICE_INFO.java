// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_SYSTEM_DEVICE_INFO {
    public String byDeviceID = "";
    public String byDeviceType = "";
    public String byEncoderVersion = "";
    public String byFirmwareVersion = "";
    public String byHardwareVersion = "";
    public String byModuleID = "";
    public String byProtocolVersion = "";
    public String bySecondHardwareVersion = "";
    public String bySerialNumber = "";
}
