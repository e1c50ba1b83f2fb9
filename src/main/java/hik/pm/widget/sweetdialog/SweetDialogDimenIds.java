/*
 * Holds the resource ids that updateButtons sets as button backgrounds.
 */
package hik.pm.widget.sweetdialog;

public final class SweetDialogDimenIds {
    public static final int cornerRadius = 2131166351;
    public static final int verticalPadding = 2131166354;
    public static final int horizontalPadding = 2131166353;

}
