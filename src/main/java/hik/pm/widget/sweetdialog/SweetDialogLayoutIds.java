/*
 * Holds the layout resource id that the dialog sets as its content view.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogLayoutIds {
    public static final int dialogLayout = 2131427664;
}
