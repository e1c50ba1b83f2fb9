/*
 * Gathers resource ids: three string ids written as integer literals and two style ids read from
 * the generated R class.
 */
package hik.common.yyrj.businesscommon;

public final class StringIds {
    public static final int buttonRes = 2131886402;
    public static final int messageRes = 2131886363;
    public static final int titleRes = 2131886354;

    public static final int dialogTheme = R.style.dialogTheme;

    public static final int privacyDialogStyle = R.style.privacyDialogStyle;
}
