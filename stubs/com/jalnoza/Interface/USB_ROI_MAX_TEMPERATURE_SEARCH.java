// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_ROI_MAX_TEMPERATURE_SEARCH {
    public byte byJpegPicEnabled;
    public byte byMaxTemperatureOverlay;
    public byte byROIRegionNum;
    public byte byRegionsOverlay;
    public final ROIRegion[] struThermalROIRegion = new ROIRegion[16];

    {
        for (int i = 0; i < struThermalROIRegion.length; i++) struThermalROIRegion[i] = new ROIRegion();
    }

    public static class ROIRegion {
        public byte byROIRegionEnabled;
        public byte byROIRegionID;
        public int dwDistance;
        public int dwROIRegionHeight;
        public int dwROIRegionWidth;
        public int dwROIRegionX;
        public int dwROIRegionY;
    }
}
