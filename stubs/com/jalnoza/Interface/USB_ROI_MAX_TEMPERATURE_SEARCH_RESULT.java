// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT {
    public byte[] byJpegPic;
    public byte byROIRegionNum;
    public int dwJpegPicLen;
    public int dwMaxP2PTemperature;
    public int dwThermalP2PMaxTemperaturePointX;
    public int dwThermalP2PMaxTemperaturePointY;
    public int dwVisibleP2PMaxTemperaturePointX;
    public int dwVisibleP2PMaxTemperaturePointY;
    public final ROIRegionInfo[] struThermalROIRegionInfo = new ROIRegionInfo[16];

    {
        for (int i = 0; i < struThermalROIRegionInfo.length; i++) struThermalROIRegionInfo[i] = new ROIRegionInfo();
    }

    public static class ROIRegionInfo {
        public byte byROIRegionID;
        public int dwMaxROIRegionTemperature;
        public int dwThermalROIRegionMaxTemperaturePointX;
        public int dwThermalROIRegionMaxTemperaturePointY;
        public int dwVisibleROIRegionMaxTemperaturePointX;
        public int dwVisibleROIRegionMaxTemperaturePointY;
    }
}
