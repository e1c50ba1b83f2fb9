/*
 * Exposes the common UI module's drawable resource ids as constants copied from its generated R
 * class. They cover the dialog background, a progress background, the environment temperature
 * label, the AGC temp lock, and the upper and lower AGC labels with their V90 and V270 variants.
 * The private constructor prevents instances.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class DrawableIds {
    /**
     * A class of the same name exists in hik.bussiness.yyrj.mobilethermal, so an import must pick
     * the intended package.
     */
    public static final int agcTempLockBackground = R.drawable.agc_temp_lock_background;
    public static final int dialog_background = R.drawable.dialog_background;
    public static final int envTempLabelBackground = R.drawable.env_temp_label_background;
    public static final int lowerAgcLabelBackground = R.drawable.lower_agc_label_background;
    public static final int lowerAgcLabelV270Background = R.drawable.lower_agc_label_v270_background;
    public static final int lowerAgcLabelV90Background = R.drawable.lower_agc_label_v90_background;
    public static final int progressBackground = R.drawable.progress_background;
    public static final int upperAgcLabelBackground = R.drawable.upper_agc_label_background;
    public static final int upperAgcLabelV270Background = R.drawable.upper_agc_label_v270_background;
    public static final int upperAgcLabelV90Background = R.drawable.upper_agc_label_v90_background;

    private DrawableIds() {
    }
}
