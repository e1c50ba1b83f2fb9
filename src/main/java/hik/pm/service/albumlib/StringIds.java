/*
 * Names this module's string resources through R; constant names copy the resource names, capitals
 * included, so Cancel maps to R.string.Cancel.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringIds {
    /**
     * Each value is a resource id, not the text; callers resolve it with getString or pass it to a
     * toast.
     */
    public static final int Cancel = R.string.Cancel;
    public static final int Confirm = R.string.Confirm;
    public static final int Delete = R.string.Delete;
    public static final int DeleteTip = R.string.DeleteTip;
    public static final int deselect_all = R.string.deselect_all;
    public static final int FileNotExist = R.string.FileNotExist;
    public static final int HotPictureDestroyTint = R.string.HotPictureDestroyTint;
    public static final int placeholderTime = R.string.placeholderTime;
    public static final int Processing = R.string.Processing;
    public static final int SavedTo = R.string.SavedTo;
    public static final int select_all = R.string.select_all;
    public static final int TheNameIsRequired = R.string.TheNameIsRequired;
    public static final int timeZero = R.string.timeZero;

    private StringIds() {
    }
}
