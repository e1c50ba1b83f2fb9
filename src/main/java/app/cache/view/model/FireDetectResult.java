/*
 * A serializable copy of one fire detection reading. It holds a zone id and the center, maximum,
 * minimum and average temperatures, read once from a FireDetectInfo at construction.
 */
package app.cache.view.model;

import com.dalsabex.mobileutility.FireDetectInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FireDetectResult implements Serializable {

    private int zone;

    private float temperature;

    private float maxTemperature;

    private float minTemperature;

    private float averageTemperature;

    public FireDetectResult(FireDetectInfo fireDetectInfo) {
        zone = fireDetectInfo.getRegionId();
        temperature = fireDetectInfo.getCenterTemp();
        maxTemperature = fireDetectInfo.getMaxTemp();
        minTemperature = fireDetectInfo.getMinTemp();
        averageTemperature = fireDetectInfo.getAvgTemp();
    }

    /**
     * Builds one result per element, in order. For example, three infos give a three-element list.
     * A null or empty array gives an empty list, never null.
     */
    public static List<FireDetectResult> fromArray(FireDetectInfo[] infos) {
        List<FireDetectResult> results = new ArrayList<>();
        if (infos != null && infos.length > 0) {
            for (FireDetectInfo info : infos) {
                results.add(new FireDetectResult(info));
            }
        }
        return results;
    }
}
