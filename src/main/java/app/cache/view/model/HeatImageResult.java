/*
 * A serializable copy of one heat image reading. It holds the frame index, region array, frame
 * size, region id, temperature statistics and emissivity, read once from a HeatImageInfo at
 * construction.
 */
package app.cache.view.model;

import com.dalsabex.mobileutility.HeatImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeatImageResult implements Serializable {

    /**
     * Filled from getFrameIndex, so it holds the frame's index rather than a count.
     */
    private int frameCount;

    /**
     * Assigned the array reference that getRegions returns; the constructor makes no copy of its
     * own.
     */
    private com.dalsabex.mobileutility.Placeholder[] pixels;

    private int width;

    private int height;

    /**
     * Filled from getRegionId.
     */
    private int channel;

    private float maxTemp;

    private float minTemp;

    private float avgTemp;

    private float centerTemp;

    private float emissivity;

    public HeatImageResult(HeatImageInfo heatImageInfo) {
        frameCount = heatImageInfo.getFrameIndex();
        pixels = heatImageInfo.getRegions();
        width = heatImageInfo.getFrameWidth();
        height = heatImageInfo.getFrameHeight();
        channel = heatImageInfo.getRegionId();
        maxTemp = heatImageInfo.getMaxTemp();
        minTemp = heatImageInfo.getMinTemp();
        avgTemp = heatImageInfo.getAvgTemp();
        centerTemp = heatImageInfo.getCenterTemp();
        emissivity = heatImageInfo.getEmissivity();
    }

    /**
     * Works like FireDetectResult.fromArray: one result per element, in order, and an empty list
     * for null or empty input.
     */
    public static List<HeatImageResult> fromArray(HeatImageInfo[] infos) {
        List<HeatImageResult> results = new ArrayList<>();
        if (infos != null && infos.length > 0) {
            for (HeatImageInfo info : infos) {
                results.add(new HeatImageResult(info));
            }
        }
        return results;
    }
}
