/*
 * Holds the theme style id that the dialog passes to its superclass constructor.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogStyleIds {
    public static final int dialogTheme = 2131887174;
}
