/*
 * Gives Java names to the module's color resource ids. Each id becomes a color only through a
 * Context, for instance with ContextCompat.getColor.
 */
package hik.business.yyrj.offlinethermal;

/**
 * Resource ids (colors) used by this module, pointing at the generated R.
 */
public final class ColorIds {
    public static final int buttonDisabled = R.color.buttonDisabled;
    public static final int buttonEnabled = R.color.buttonEnabled;
    public static final int confirmDisabled = R.color.confirmDisabled;
    public static final int confirmEnabled = R.color.confirmEnabled;
    /**
     * errorText, normalText, textError and textNormal are four distinct ids, so changing one
     * pair's color leaves the other pair as it was.
     */
    public static final int errorText = R.color.errorText;
    public static final int normalText = R.color.normalText;
    public static final int textError = R.color.textError;
    public static final int textNormal = R.color.textNormal;
    public static final int textSelected = R.color.textSelected;

    private ColorIds() {
    }
}
