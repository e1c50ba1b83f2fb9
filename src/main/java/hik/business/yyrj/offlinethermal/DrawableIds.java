/*
 * Collects the module's drawable resource ids under Java names, each read from R.drawable.
 */
package hik.business.yyrj.offlinethermal;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class DrawableIds {
    public static final int descInputBackground = R.drawable.desc_input_background;
    public static final int highAlarmIcon = R.drawable.high_alarm_icon;
    /**
     * icBoxTemperature and icBoxTemperatureAlt are separate drawables, so replacing one image
     * leaves the other unchanged.
     */
    public static final int icBoxTemperature = R.drawable.ic_box_temperature;
    public static final int icBoxTemperatureAlt = R.drawable.ic_box_temperature_alt;
    public static final int lowAlarmIcon = R.drawable.low_alarm_icon;
    public static final int titleTopIcon = R.drawable.title_top_icon;

    private DrawableIds() {
    }
}
