/*
 * Holds string resource ids for the dialog's default title, content, confirm and cancel texts.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogStringIds {
    public static final int defaultTitleString = 2131821810;
    public static final int defaultContentString = 2131821807;
    public static final int defaultConfirmString = 2131821808;
    public static final int defaultCancelString = 2131821809;

}
