/*
 * Names this module's view ids through R; each constant equals its R.id value, so albumRecycler,
 * backButton and deleteIcon also equal the like-named ViewIds constants. findViewById with an id
 * that the current layout does not declare returns null.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class R2 {
    public static final int action_bar = R.id.action_bar;
    public static final int action_layout_one = R.id.action_layout_one;
    public static final int action_layout_three = R.id.action_layout_three;
    public static final int action_layout_two = R.id.action_layout_two;
    /**
     * actionButton and action_bar are different resource names and therefore different ids.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int albumDestination = R.id.albumDestination;
    public static final int albumEntryText = R.id.albumEntryText;
    public static final int albumHorizontalForPreviewFragment = R.id.albumHorizontalForPreviewFragment;
    public static final int albumHorizontalRV = R.id.albumHorizontalRV;
    public static final int albumIcon = R.id.albumIcon;
    public static final int albumImage = R.id.albumImage;
    public static final int albumImageButton = R.id.albumImageButton;
    public static final int albumRecycler = R.id.albumRecycler;
    public static final int albumRecyclerView = R.id.albumRecyclerView;
    public static final int albumText = R.id.albumText;
    public static final int backButton = R.id.backButton;
    public static final int bottom_container = R.id.bottom_container;
    public static final int countView = R.id.countView;
    public static final int current_time_text = R.id.current_time_text;
    public static final int deleteButton = R.id.deleteButton;
    public static final int deleteIcon = R.id.deleteIcon;
    public static final int detailIcon = R.id.detailIcon;
    public static final int divider = R.id.divider;
    public static final int durationText = R.id.durationText;
    public static final int emptyImage = R.id.emptyImage;
    /**
     * first_action, first_action_icon and first_action_text are three ids, so a lookup by the
     * container id returns the container, not its icon or text.
     */
    public static final int first_action = R.id.first_action;
    public static final int first_action_icon = R.id.first_action_icon;
    public static final int first_action_text = R.id.first_action_text;
    /**
     * btn_delete is its own id, distinct from deleteButton and deleteIcon; only views declaring
     * that exact name are found by it.
     */
    public static final int btn_delete = R.id.btn_delete;
    public static final int footer_layout = R.id.footer_layout;
    public static final int fullScreenButton = R.id.fullScreenButton;
    public static final int header_end_icon = R.id.header_end_icon;
    public static final int header_icon = R.id.header_icon;
    public static final int header_info = R.id.header_info;
    public static final int header_layout = R.id.header_layout;
    public static final int header_subtitle = R.id.header_subtitle;
    public static final int header_title = R.id.header_title;
    public static final int imageView = R.id.imageView;
    public static final int item_image = R.id.item_image;
    public static final int item_list = R.id.item_list;
    public static final int list_footer = R.id.list_footer;
    public static final int overlay_image = R.id.overlay_image;
    public static final int photoView = R.id.photoView;
    public static final int preview_image = R.id.preview_image;
    /**
     * recycler_view and recyclerView are two different resource names, hence two different ids; a
     * layout is searched with whichever it declares.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int renameIcon = R.id.renameIcon;
    /**
     * The second_action ids follow the same container, icon and text split as first_action.
     */
    public static final int second_action = R.id.second_action;
    public static final int second_action_icon = R.id.second_action_icon;
    public static final int second_action_text = R.id.second_action_text;
    public static final int secondIcon = R.id.secondIcon;
    public static final int shareButton = R.id.shareButton;
    public static final int shareIcon = R.id.shareIcon;
    public static final int thirdIcon = R.id.thirdIcon;
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int timeText = R.id.timeText;
    public static final int titleView = R.id.titleView;
    public static final int total_time_text = R.id.total_time_text;
    /**
     * Likewise window_display and windowDisplay are separate ids, not aliases.
     */
    public static final int window_display = R.id.window_display;
    public static final int windowDisplay = R.id.windowDisplay;

    private R2() {
    }
}
