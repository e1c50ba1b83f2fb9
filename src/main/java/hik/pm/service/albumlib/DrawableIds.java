/*
 * Although named for drawables, every constant here is an R.color id, the tint and theme colors of
 * this module.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (colors) used by this module, pointing at the generated R.
 */
public final class DrawableIds {
    public static final int disabled_tint = R.color.disabled_tint;
    public static final int enabled_tint = R.color.enabled_tint;
    public static final int playingTintColor = R.color.playingTintColor;
    public static final int primaryColor = R.color.primaryColor;
    public static final int secondaryColor = R.color.secondaryColor;
    public static final int stoppedTintColor = R.color.stoppedTintColor;

    private DrawableIds() {
    }
}
