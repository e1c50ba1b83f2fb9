/*
 * Holds one region's temperature readings as returned in arrays by MobileUtility.getFireInfo:
 * region id plus maximum, minimum, centre and average temperature, as public fields with matching
 * getters.
 */
package com.dalsabex.mobileutility;

public class FireDetectInfo {
    public int regionId;
    public float maxTemp;
    public float minTemp;
    public float centerTemp;
    public float avgTemp;

    public float getCenterTemp() {
        return this.centerTemp;
    }

    public int getRegionId() {
        return this.regionId;
    }

    public float getMinTemp() {
        return this.minTemp;
    }

    public float getMaxTemp() {
        return this.maxTemp;
    }

    public float getAvgTemp() {
        return this.avgTemp;
    }
}
