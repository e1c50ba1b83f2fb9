/*
 * Names the module's string resource ids. Each is an int id that a Context must resolve to text
 * before display, and each requires its R.string entry to exist.
 */
package hik.business.yyrj.offlinethermal;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringIds {
    public static final int distanceTitle = R.string.distanceTitle;
    public static final int emissivityHint = R.string.emissivityHint;
    public static final int emissivityTitle = R.string.emissivityTitle;
    public static final int exportingPdf = R.string.exportingPdf;
    public static final int GoToThirdPartyApplications = R.string.GoToThirdPartyApplications;
    public static final int highAlarmTip = R.string.highAlarmTip;
    public static final int highAlarmTitle = R.string.highAlarmTitle;
    /**
     * lowAlarmEditTip and lowAlarmTip are separate strings, and there is no matching edit tip
     * among the high-alarm ids.
     */
    public static final int lowAlarmEditTip = R.string.lowAlarmEditTip;
    public static final int lowAlarmTip = R.string.lowAlarmTip;
    public static final int lowAlarmTitle = R.string.lowAlarmTitle;
    public static final int notConnected = R.string.notConnected;
    public static final int operationSuccess = R.string.operationSuccess;
    /**
     * This long name is the resource key as written. The numbers in it are part of the name, and
     * nothing here checks any range.
     */
    public static final int PleaseEnterTheValuesInTheRangeOf20To550 = R.string.PleaseEnterTheValuesInTheRangeOf20To550;
    public static final int rangeOrderTip = R.string.rangeOrderTip;
    public static final int TheRangeOfDistanceIs0999Meters = R.string.TheRangeOfDistanceIs0999Meters;

    private StringIds() {
    }
}
