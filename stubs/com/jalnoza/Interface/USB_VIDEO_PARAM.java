// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_VIDEO_PARAM {
    public int dwBitrate;
    public int dwFramerate;
    public int dwHeight;
    public int dwParamType;
    public int dwValue;
    public int dwVideoFormat;
    public int dwWidth;
}
