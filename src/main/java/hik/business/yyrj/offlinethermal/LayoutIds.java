/*
 * Maps Java names to the module's layout ids for inflation. Several names differ from the layout
 * file they point at, so go by the right-hand side.
 */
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
    /**
     * fragmentPicPreview inflates fragment_secondary_analysis_pager_item, the item of the pager
     * declared just below.
     */
    public static final int fragmentPicPreview = R.layout.fragment_secondary_analysis_pager_item;
    public static final int fragmentSecondaryAnalysisPager = R.layout.fragment_secondary_analysis_pager;
    public static final int offline_thermal_frame_layout = R.layout.offline_thermal_frame_layout;
    /**
     * one_offline_temperature_info points at fragment_pdf_cover, not at a layout of its own name.
     */
    public static final int one_offline_temperature_info = R.layout.fragment_pdf_cover;
    /**
     * thermalListItem uses layout_offline_info_box, and twoLineItem below uses
     * layout_offline_info.
     */
    public static final int thermalListItem = R.layout.layout_offline_info_box;
    public static final int twoLineItem = R.layout.layout_offline_info;
    public static final int viewSecondMenuContainer = R.layout.view_second_menu_container;

    private LayoutIds() {
    }
}
