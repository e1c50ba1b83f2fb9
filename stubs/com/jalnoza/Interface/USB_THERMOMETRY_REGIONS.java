// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_THERMOMETRY_REGIONS {
    public byte byRegionNum;
    public final Region[] struRegion = new Region[32];

    {
        for (int i = 0; i < struRegion.length; i++) struRegion[i] = new Region();
    }

    public static class Region {
        public byte byRegionEnabled;
        public byte byRegionID;
        public int dwRegionHeight;
        public int dwRegionWidth;
        public int dwRegionX;
        public int dwRegionY;
    }
}
