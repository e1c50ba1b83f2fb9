// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_IMAGE_ENHANCEMENT {
    public byte byBirdWatchingMode;
    public byte byHighLightLevel;
    public byte byHighLightMode;
    public byte byHookEdgeLevel;
    public byte byHookEdgeMode;
    public byte byIspAgcMode;
    public byte byLSEDetailEnabled;
    public byte byNoiseReduceMode;
    public byte byPaletteMode;
    public byte byWideTemperatureMode;
    public byte byWideTemperatureWork;
    public int dwFrameNoiseReduceLevel;
    public int dwGeneralLevel;
    public int dwInterFrameNoiseReduceLevel;
    public int dwLSEDetailLevel;
    public int dwWideTemperatureDownThreshold;
    public int dwWideTemperatureUpThreshold;
}
