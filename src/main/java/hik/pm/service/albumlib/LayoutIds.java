/*
 * Names this module's layout resources through R. Several names are aliases for one layout, so
 * editing that layout file changes every screen that uses any of its names.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    public static final int ALBUM_ACTIVITY = R.layout.album_activity;
    public static final int album_horizontal_for_preview_fragment = R.layout.album_horizontal_for_preview_fragment;
    public static final int album_horizontal_fragment = R.layout.album_horizontal_fragment;
    /**
     * Same layout as fragment_album_manager.
     */
    public static final int albumFragment = R.layout.fragment_album_manager;
    public static final int empty_footer = R.layout.empty_footer;
    public static final int fragment_album_directory = R.layout.fragment_album_directory;
    public static final int fragment_album_manager = R.layout.fragment_album_manager;
    public static final int fragment_image_manager = R.layout.fragment_image_manager;
    public static final int item_album_date = R.layout.item_album_date;
    public static final int item_album_pic_video = R.layout.item_album_pic_video;
    public static final int pager_item_picture = R.layout.pager_item_picture;
    public static final int pager_item_video = R.layout.pager_item_video;
    /**
     * Same layout as pager_item_picture.
     */
    public static final int photoPreview = R.layout.pager_item_picture;
    public static final int pictureItem = R.layout.picture_item;
    /**
     * The remote_ layouts are separate files from their local counterparts, so each must be
     * changed on its own.
     */
    public static final int remote_album_horizontal_fragment = R.layout.remote_album_horizontal_fragment;
    public static final int remote_pager_item_picture = R.layout.remote_pager_item_picture;
    public static final int remote_pager_item_video = R.layout.remote_pager_item_video;
    public static final int rv_item_album = R.layout.rv_item_album;
    public static final int rv_item_album_date = R.layout.rv_item_album_date;
    /**
     * Same layout as pager_item_video.
     */
    public static final int thermalPlayer = R.layout.pager_item_video;
    public static final int videoItem = R.layout.video_item;

    private LayoutIds() {
    }
}
