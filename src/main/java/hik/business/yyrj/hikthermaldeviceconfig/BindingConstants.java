/*
 * Integer ids that setVariable, notifyPropertyChanged and the observable change callbacks compare
 * against.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

public class BindingConstants {
    public static final int ALL = 0;

    public static final int GONE = 8;

    public static final int DEVICE_SETTING = 27;
}
