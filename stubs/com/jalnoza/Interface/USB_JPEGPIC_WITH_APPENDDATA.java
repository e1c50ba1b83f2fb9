// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_JPEGPIC_WITH_APPENDDATA {
    public byte byIsFreezedata;
    public byte[] byJpegPic;
    public byte[] byP2pData;
    public byte byTemperatureDataLength;
    public int dwJpegPicHeight;
    public int dwJpegPicLen;
    public int dwJpegPicWidth;
    public int dwP2pDataLen;
    public int dwScale;
    public int iOffset;
}
