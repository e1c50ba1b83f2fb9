/*
 * Holds the readings for one thermal frame as returned in arrays by MobileUtility.getHeatInfo:
 * frame width, height and index, minimum, maximum, centre and average temperature, emissivity, a
 * region id and a regions array. The fields are public, so getters and direct field access read
 * the same values.
 */
package com.dalsabex.mobileutility;

public class HeatImageInfo {
    public int frameWidth;
    public int frameHeight;
    public int frameIndex;
    public float minTemp;
    public float maxTemp;
    public float centerTemp;
    public float avgTemp;
    public float emissivity;
    public Placeholder[] regions;
    public int regionId;

    //getter:

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public float getAvgTemp() {
        return this.avgTemp;
    }

    public float getMaxTemp() {
        return this.maxTemp;
    }

    public float getMinTemp() {
        return this.minTemp;
    }

    public float getCenterTemp() {
        return this.centerTemp;
    }

    public Placeholder[] getRegions() {
        // Returns the array itself, so changes made by a caller are seen through this object.
        return regions;
    }

    public int getRegionId() {
        return this.regionId;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public float getEmissivity() {
        return this.emissivity;
    }

}
