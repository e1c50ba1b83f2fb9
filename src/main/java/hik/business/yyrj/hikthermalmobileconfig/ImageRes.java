/*
 * Gathers the module's drawable resource ids under Java names, so callers can refer to ImageRes
 * fields instead of R. Each field only reads its R.drawable id, so renaming or deleting a drawable
 * fails compilation here first.
 */
package hik.business.yyrj.hikthermalmobileconfig;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class ImageRes {
    public static final int default_icon = R.drawable.default_icon;
    /**
     * The En, Ja and Zh fields are separate drawables for the same help step, and nothing in this
     * class chooses among them, so the caller must pick one.
     */
    public static final int helpAgcFourEn = R.drawable.help_agc_four_en;
    public static final int helpAgcFourJa = R.drawable.help_agc_four_ja;
    public static final int helpAgcFourZh = R.drawable.help_agc_four_zh;
    /**
     * helpAgcOne is a single drawable with no En, Ja or Zh variants, unlike the second and fourth
     * AGC images.
     */
    public static final int helpAgcOne = R.drawable.help_agc_one;
    public static final int helpAgcTwoEn = R.drawable.help_agc_two_en;
    public static final int helpAgcTwoJa = R.drawable.help_agc_two_ja;
    public static final int helpAgcTwoZh = R.drawable.help_agc_two_zh;
    public static final int helpCalibrationOne = R.drawable.help_calibration_one;
    public static final int helpColorModeOneEn = R.drawable.help_color_mode_one_en;
    public static final int helpColorModeOneJa = R.drawable.help_color_mode_one_ja;
    public static final int helpColorModeOneZh = R.drawable.help_color_mode_one_zh;
    public static final int helpColorModeTwoEn = R.drawable.help_color_mode_two_en;
    public static final int helpColorModeTwoJa = R.drawable.help_color_mode_two_ja;
    public static final int helpColorModeTwoZh = R.drawable.help_color_mode_two_zh;
    public static final int helpDefault = R.drawable.help_default;
    public static final int helpFusionTwo = R.drawable.help_fusion_two;
    public static final int helpManualFocusing = R.drawable.help_manual_focusing;
    public static final int helpReportOneEn = R.drawable.help_report_one_en;
    public static final int helpReportOneJa = R.drawable.help_report_one_ja;
    public static final int helpReportOneZh = R.drawable.help_report_one_zh;
    public static final int helpReportTwo = R.drawable.help_report_two;
    /**
     * The temperature-measurement fields are declared alphabetically, not in step order, so Five
     * comes before Four, One, Three and Two.
     */
    public static final int helpTempMeasurementFive = R.drawable.help_temp_measurement_five;
    public static final int helpTempMeasurementFour = R.drawable.help_temp_measurement_four;
    public static final int helpTempMeasurementOne = R.drawable.help_temp_measurement_one;
    public static final int helpTempMeasurementThree = R.drawable.help_temp_measurement_three;
    public static final int helpTempMeasurementTwo = R.drawable.help_temp_measurement_two;
    public static final int helpTempParameterOne = R.drawable.help_temp_parameter_one;
    public static final int helpTempParameterThree = R.drawable.help_temp_parameter_three;
    public static final int helpTempParameterTwo = R.drawable.help_temp_parameter_two;
    public static final int labeledIcon = R.drawable.labeled_icon;
    public static final int noIcon = R.drawable.no_icon;

    /**
     * Private and empty so the class only holds constants and cannot be instantiated.
     */
    private ImageRes() {
    }
}
