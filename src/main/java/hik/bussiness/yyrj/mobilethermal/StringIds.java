/*
 * Holds the string resource ids of the three temperature-unit ranges as constants copied from R,
 * in a class that cannot be instantiated.
 */
package hik.bussiness.yyrj.mobilethermal;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringIds {
    public static final int celsiusRange = R.string.celsiusRange;
    public static final int fahrenheitRange = R.string.fahrenheitRange;
    public static final int kelvinRange = R.string.kelvinRange;

    private StringIds() {
    }
}
