package hik.business.yyrj.offlinethermal;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    public static final int activityOnlineThermal = R.layout.activity_online_thermal;
    public static final int captureProcessView = R.layout.capture_process_view;
    public static final int dialogMessage = R.layout.dialog_message;
    public static final int dialogOfflineAlarm = R.layout.dialog_offline_alarm;
    public static final int dialogPopupMenu = R.layout.dialog_popup_menu;
    public static final int fragmentContainerActivity = R.layout.fragment_container_activity;
    public static final int fragmentPdf = R.layout.fragment_pdf;
    public static final int fragmentPicPreview = R.layout.fragment_pic_preview;
    public static final int fragmentSecondaryAnalysisPager = R.layout.fragment_secondary_analysis_pager;
    public static final int offline_thermal_frame_layout = R.layout.offline_thermal_frame_layout;
    public static final int one_offline_temperature_info = R.layout.one_offline_temperature_info;
    public static final int thermalListItem = R.layout.thermal_list_item;
    public static final int twoLineItem = R.layout.two_line_item;
    public static final int viewSecondMenuContainer = R.layout.view_second_menu_container;

    private LayoutIds() {
    }
}
