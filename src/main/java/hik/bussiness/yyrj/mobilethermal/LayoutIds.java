/*
 * Collects the module's layout resource ids as named constants read straight from the generated R
 * class; the private constructor leaves the class as a static holder only.
 */
package hik.bussiness.yyrj.mobilethermal;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    public static final int activity_online_mobile = R.layout.activity_online_mobile;
    public static final int dialogSetting = R.layout.dialog_setting;
    public static final int fragment_thermal_point = R.layout.fragment_thermal_point;
    public static final int view_thermal_point = R.layout.view_thermal_point;

    private LayoutIds() {
    }
}
