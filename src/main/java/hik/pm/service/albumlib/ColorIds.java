/*
 * Names this module's color resources through R; each constant equals its R.color id.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (colors) used by this module, pointing at the generated R.
 */
public final class ColorIds {
    public static final int action_disabled = R.color.action_disabled;
    public static final int action_enabled = R.color.action_enabled;
    public static final int barBackground = R.color.barBackground;
    public static final int fullScreenBarBackground = R.color.fullScreenBarBackground;

    private ColorIds() {
    }
}
