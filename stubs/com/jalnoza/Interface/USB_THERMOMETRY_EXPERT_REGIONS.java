// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_THERMOMETRY_EXPERT_REGIONS {
    public byte byRegionNum;
    public final ExpertRegion[] struExpertRegions = new ExpertRegion[32];

    {
        for (int i = 0; i < struExpertRegions.length; i++) struExpertRegions[i] = new ExpertRegion();
    }

    public static class ExpertRegion {
        public byte byEnabled;
        public byte byPointNum;
        public byte byReflectiveEnable;
        public byte byRegionID;
        public byte byRule;
        public byte byShowAlarmColorEnabled;
        public byte byType;
        public int dwAlarm;
        public int dwAlert;
        public int dwDistance;
        public int dwEmissivity;
        public int dwReflectiveTemperature;
        public final Point[] struRegionCoordinate = new Point[16];
        public String szName = "";

        {
            for (int i = 0; i < struRegionCoordinate.length; i++) struRegionCoordinate[i] = new Point();
        }

        public static class Point {
            public int dwPointX;
            public int dwPointY;
        }
    }
}
