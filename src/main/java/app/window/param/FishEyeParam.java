/*
 * Bundles the fisheye correction settings for a window: mount type, correction version, sub-port
 * and a filter configuration. They default to NONE, V_3 and -1.
 */
package app.window.param;

import app.player.model.FilterConfig;
import app.window.types.FecVersion;
import app.window.types.MountType;

public class FishEyeParam implements Cloneable {

    private MountType mountType = MountType.NONE;
    private FecVersion fecVersion = FecVersion.V_3;
    private int fecSubPort = -1;
    private FilterConfig augustusParam = new FilterConfig();

    @Override
    public FishEyeParam clone() {
        try {
            // Object.clone makes a shallow copy, so the clone and the original share one
            // FilterConfig instance, while the enums and the int are copied by value.
            return (FishEyeParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FishEyeParam{");
        sb.append("mMountType=").append(mountType);
        sb.append(", mFECVersion=").append(fecVersion);
        sb.append(", mFECSubPort=").append(fecSubPort);
        sb.append(", mAugustusFishEyeParam=").append(augustusParam);
        sb.append('}');
        return sb.toString();
    }
}
