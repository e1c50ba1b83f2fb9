/*
 * Collects the module's layout resource ids under Java names. Each field just reads its R.layout
 * id, so a renamed or deleted layout breaks compilation here.
 */
package hik.business.yyrj.hikthermalmobileconfig;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds2 {
    public static final int activity_hik_thermal_mobile = R.layout.activity_hik_thermal_mobile;
    public static final int customItem = R.layout.custom_item;
    public static final int DIALOG_FRAGMENT_UPGRADE_USB = R.layout.dialog_fragment_upgrade_usb;
    public static final int FRAGMENT_DOCUMENT_HELP = R.layout.fragment_document_help;
    public static final int fragment_help_detail = R.layout.fragment_help_detail;
    public static final int FRAGMENT_THERMAL_HELP = R.layout.fragment_thermal_help;
    public static final int help = R.layout.help;
    public static final int HIK_TERMAL_MOBILE_TEMPERATURE_UNIT_FRAGMENT = R.layout.hik_termal_mobile_temperature_unit_fragment;
    public static final int iconItemLayout = R.layout.icon_item_layout;
    /**
     * tempUnitLayout points at the same layout as HIK_TERMAL_MOBILE_TEMPERATURE_UNIT_FRAGMENT, so
     * both names give one id and inflate the same view.
     */
    public static final int tempUnitLayout = R.layout.hik_termal_mobile_temperature_unit_fragment;
    public static final int textItemLayout = R.layout.text_item_layout;
    public static final int YYRJ_THERMAL_MOBILE_SETTING_FRAGMENT = R.layout.yyrj_thermal_mobile_setting_fragment;

    /**
     * Not instantiable; only the static ids are meant for use.
     */
    private LayoutIds2() {
    }
}
