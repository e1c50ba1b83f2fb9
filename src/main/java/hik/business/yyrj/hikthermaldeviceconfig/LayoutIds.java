/*
 * Layout identifiers used as keys by the binding mapper and the inflate helper.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

public final class LayoutIds {
    public static final int ACTIVITY_LAYOUT = 2131427359;

    public static final int DEVICE_SETTING_LAYOUT = 2131427678;

    public static final int FACE_THERMOMETRY_LAYOUT = 2131427679;

}
