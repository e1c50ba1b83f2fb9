/*
 * A single integer identifier for a dialog style, held as a constant.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

public final class ThemeIds {

    public static final int DIALOG_STYLE = 2131886402;
}
