// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_SYSTEM_HARDWARE_SERVER {
    public byte byDeviceInitialStatus;
    public byte byDeviceWorkingStatus;
    public byte byUsbMode;
}
