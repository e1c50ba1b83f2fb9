/*
 * Holds the drawable resource id of the dialog's default icon.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogDrawableIds {
    public static final int defaultIconRes = 2131558449;

}
