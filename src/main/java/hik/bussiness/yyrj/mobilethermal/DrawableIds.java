/*
 * Gives the module's drawable resource ids constant names, each field copying the matching id from
 * the generated R class; the private constructor keeps the holder from being instantiated.
 */
package hik.bussiness.yyrj.mobilethermal;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class DrawableIds {
    public static final int select_point = R.drawable.select_point;
    public static final int static_point = R.drawable.static_point;
    public static final int textview_border = R.drawable.textview_border;
    public static final int textview_border_selected = R.drawable.textview_border_selected;
    public static final int titleIndicator = R.drawable.title_indicator;

    private DrawableIds() {
    }
}
