/*
 * Names the view ids that the sweet dialog's parts are found by, from the root layout and its
 * containers down to the title, text, icon and two buttons.
 */
package hik.pm.widget.sweetdialog;

import com.hikvision.thermal.R;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class SweetDialogViewIds {
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int buttonDivider = R.id.buttonDivider;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentText = R.id.contentText;
    public static final int customViewContainer = R.id.customViewContainer;
    public static final int icon = R.id.icon;
    public static final int rootLayout = R.id.rootLayout;
    public static final int title = R.id.title;

    /**
     * The constructor is private and empty, so the class is only a holder of constants.
     */
    private SweetDialogViewIds() {
    }
}
