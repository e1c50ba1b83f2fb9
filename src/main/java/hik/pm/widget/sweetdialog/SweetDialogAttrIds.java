/*
 * Holds the animation resource ids for the dialog's entry and exit.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogAttrIds {
    public static final int inAnimationId = 2130772014;
    public static final int outAnimationId = 2130772016;

}
