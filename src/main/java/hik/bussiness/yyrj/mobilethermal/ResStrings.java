/*
 * Maps the module's dialog and hint string resources to constants, each copied from the generated
 * R class, so callers can name them without reaching into R directly.
 */
package hik.bussiness.yyrj.mobilethermal;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class ResStrings {
    public static final int dialogContent = R.string.dialogContent;
    public static final int dialogLeftText = R.string.dialogLeftText;
    public static final int dialogRightText = R.string.dialogRightText;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int hintMessage = R.string.hintMessage;
    public static final int hintTitle = R.string.hintTitle;

    private ResStrings() {
    }
}
