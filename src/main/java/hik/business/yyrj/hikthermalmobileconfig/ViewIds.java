/*
 * Gives Java names to the module's view ids. Each field reads an R.id value. Ids are global across
 * layouts, so the same name can match views in several layouts, and a lookup finds the one under
 * the root it starts from.
 */
package hik.business.yyrj.hikthermalmobileconfig;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class ViewIds {
    /**
     * BACK_BUTTON and backButton are distinct ids, as are recycler_view and recyclerView below. A
     * layout answers only to the id it declares, so findViewById with the other one returns null.
     */
    public static final int BACK_BUTTON = R.id.BACK_BUTTON;
    public static final int backButton = R.id.backButton;
    public static final int BUTTON_INFO = R.id.BUTTON_INFO;
    public static final int celsiusItem = R.id.celsiusItem;
    public static final int CONTAINER = R.id.CONTAINER;
    public static final int CONTAINER_FIRMWARE_VERSION = R.id.CONTAINER_FIRMWARE_VERSION;
    public static final int CONTAINER_SCREENING = R.id.CONTAINER_SCREENING;
    public static final int CONTAINER_SERIAL_NO = R.id.CONTAINER_SERIAL_NO;
    public static final int CONTAINER_UNIT = R.id.CONTAINER_UNIT;
    public static final int fahrenheitItem = R.id.fahrenheitItem;
    public static final int fragment_container = R.id.fragment_container;
    public static final int helpDetail = R.id.helpDetail;
    public static final int iconItemImage = R.id.iconItemImage;
    public static final int iconItemText = R.id.iconItemText;
    public static final int iconItemTitle = R.id.iconItemTitle;
    public static final int image = R.id.image;
    public static final int kelvinItem = R.id.kelvinItem;
    public static final int LAYOUT_ALARM = R.id.LAYOUT_ALARM;
    public static final int LIST = R.id.LIST;
    /**
     * name and image are short generic ids; being global, they may appear in several layouts, so
     * look them up from the right root view.
     */
    public static final int name = R.id.name;
    public static final int recycler_view = R.id.recycler_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int settingsAction = R.id.settingsAction;
    public static final int TEXT_ALARM_LABEL = R.id.TEXT_ALARM_LABEL;
    public static final int TEXT_UPGRADE_LABEL = R.id.TEXT_UPGRADE_LABEL;
    public static final int textItemTitle = R.id.textItemTitle;
    public static final int THERMAL_TITLE = R.id.THERMAL_TITLE;
    public static final int UPGRADE_ICON = R.id.UPGRADE_ICON;
    public static final int UPGRADE_TITLE = R.id.UPGRADE_TITLE;
    public static final int WEB_VIEW = R.id.WEB_VIEW;

    /**
     * Constants only; never instantiated.
     */
    private ViewIds() {
    }
}
