/*
 * Holds color resource ids for the dialog's button text, title, background and tick.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogColorIds {
    public static final int buttonTextColor = 2131034888;
    public static final int titleColor = 2131034887;
    public static final int dialogBackgroundColor = 2131034890;
    public static final int tickColor = 2131034901;
}
