// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_SYSTEM_LOCALTIME {
    public byte byDay;
    public byte byExternalTimeSourceEnabled;
    public byte byHour;
    public byte byMinute;
    public byte byMonth;
    public byte bySecond;
    public short wMillisecond;
    public short wYear;
}
