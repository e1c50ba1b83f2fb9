/*
 * Exposes the module's string resource ids under Java names. The values are ints, not text, so
 * they must be resolved with a Context, for instance getString, before display. Each field needs
 * its R.string entry to exist.
 */
package hik.business.yyrj.hikthermalmobileconfig;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringRes {
    /**
     * DegreeCelsius and DegreeFahrenheit are separate ids from unit_degree and unit_fahrenheit
     * further down. The two pairs need not hold the same text, so use the one the screen expects.
     */
    public static final int DegreeCelsius = R.string.DegreeCelsius;
    public static final int DegreeFahrenheit = R.string.DegreeFahrenheit;
    /**
     * Use this name exactly as written; it mirrors the resource key, so its spelling must match
     * the string's name in the resources.
     */
    public static final int DoubleLightFusionWyjQjDnFfMT = R.string.DoubleLightFusionWyjQjDnFfMT;
    public static final int ExceptionAlarm = R.string.ExceptionAlarm;
    public static final int help_document_file = R.string.help_document_file;
    public static final int helpTitle = R.string.helpTitle;
    public static final int labeledIconText = R.string.labeledIconText;
    /**
     * The QSG ids come in groups that share a stem: one Title id plus numbered entries. Casing
     * differs between stems such as QSGAgcTitle and QSGAGCOne, and between QSGColrMode and the
     * others. Java names are case-sensitive, so copy them exactly.
     */
    public static final int QSGAGCFour = R.string.QSGAGCFour;
    public static final int QSGAGCOne = R.string.QSGAGCOne;
    public static final int QSGAGCThree = R.string.QSGAGCThree;
    public static final int QSGAgcTitle = R.string.QSGAgcTitle;
    public static final int QSGAGCTwo = R.string.QSGAGCTwo;
    public static final int QSGCalibrationOne = R.string.QSGCalibrationOne;
    public static final int QSGCalibrationTitle = R.string.QSGCalibrationTitle;
    public static final int QSGColrModeOne = R.string.QSGColrModeOne;
    public static final int QSGColrModeTitle = R.string.QSGColrModeTitle;
    public static final int QSGColrModeTwo = R.string.QSGColrModeTwo;
    public static final int QSGFusionFour = R.string.QSGFusionFour;
    public static final int QSGFusionOne = R.string.QSGFusionOne;
    public static final int QSGFusionThree = R.string.QSGFusionThree;
    public static final int QSGFusionTwo = R.string.QSGFusionTwo;
    public static final int QSGManualFocusing = R.string.QSGManualFocusing;
    public static final int QSGManualFocusingTitle = R.string.QSGManualFocusingTitle;
    public static final int QSGReportFive = R.string.QSGReportFive;
    public static final int QSGReportFour = R.string.QSGReportFour;
    public static final int QSGReportOne = R.string.QSGReportOne;
    public static final int QSGReportThree = R.string.QSGReportThree;
    public static final int QSGReportTitle = R.string.QSGReportTitle;
    public static final int QSGReportTwo = R.string.QSGReportTwo;
    public static final int QSGTempMeasurementFive = R.string.QSGTempMeasurementFive;
    public static final int QSGTempMeasurementFour = R.string.QSGTempMeasurementFour;
    public static final int QSGTempMeasurementOne = R.string.QSGTempMeasurementOne;
    /**
     * The QSGTempMeasurementParameter ids form their own group with their own Title, separate from
     * the plain QSGTempMeasurement steps even though the names share a prefix.
     */
    public static final int QSGTempMeasurementParameterOne = R.string.QSGTempMeasurementParameterOne;
    public static final int QSGTempMeasurementParameterThree = R.string.QSGTempMeasurementParameterThree;
    public static final int QSGTempMeasurementParameterTitle = R.string.QSGTempMeasurementParameterTitle;
    public static final int QSGTempMeasurementParameterTwo = R.string.QSGTempMeasurementParameterTwo;
    public static final int QSGTempMeasurementThree = R.string.QSGTempMeasurementThree;
    public static final int QSGTempMeasurementTitle = R.string.QSGTempMeasurementTitle;
    public static final int QSGTempMeasurementTwo = R.string.QSGTempMeasurementTwo;
    public static final int ResetTip = R.string.ResetTip;
    public static final int ScreeningAlarm = R.string.ScreeningAlarm;
    public static final int statusDialogMessage = R.string.statusDialogMessage;
    public static final int unit_degree = R.string.unit_degree;
    public static final int unit_fahrenheit = R.string.unit_fahrenheit;
    /**
     * unit_kelvin has no counterpart among the Degree ids above, so a kelvin label can only come
     * from here.
     */
    public static final int unit_kelvin = R.string.unit_kelvin;
    public static final int UsbModuleDevice = R.string.UsbModuleDevice;

    /**
     * Holds constants only; the private constructor stops instantiation.
     */
    private StringRes() {
    }
}
