/*
 * Gives the module's layouts names to use in place of R.layout. Each constant copies an R id, and
 * some names share one layout. The private constructor keeps the class a holder of constants only.
 */
package com.dalsabex.viewer;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    /**
     * Field names do not always follow the layout names, as with folderItem for folder_item, so
     * check the R name on the right when changing a layout.
     */
    public static final int folderItem = R.layout.folder_item;
    public static final int fragment_layout = R.layout.fragment_layout;
    public static final int fragment_online_mobile = R.layout.fragment_online_mobile;
    public static final int fragment_preview = R.layout.fragment_preview;
    public static final int imageText = R.layout.image_text;
    public static final int imageTextItem = R.layout.image_text_item;
    public static final int item_first_menu = R.layout.item_first_menu;
    public static final int item_pseudo_color = R.layout.item_pseudo_color;
    public static final int item_pseudo_color_edit = R.layout.item_pseudo_color_edit;
    public static final int item_pseudo_color_viewer = R.layout.item_pseudo_color_viewer;
    public static final int item_recycler = R.layout.item_recycler;
    /**
     * Same layout as item_pseudo_color, so either name inflates it.
     */
    public static final int itemPseudoColor = R.layout.item_pseudo_color;
    public static final int label_item = R.layout.item_pseudo_color;
    public static final int layout_fuse = R.layout.layout_fuse;
    public static final int layout_pesudo_color = R.layout.layout_pesudo_color;
    public static final int layout_toast = R.layout.layout_toast;
    public static final int mediaItem = R.layout.media_item;
    public static final int pager_layout = R.layout.pager_layout;
    public static final int photoView = R.layout.photo_view;
    public static final int playerControls = R.layout.player_controls;
    public static final int seekBarPanel = R.layout.seek_bar_panel;
    /**
     * Same id as layout_toast, while toastLayout below is a different layout file.
     */
    public static final int textView = R.layout.layout_toast;
    public static final int toastLayout = R.layout.toast_layout;
    public static final int viewer_main = R.layout.viewer_main;

    private LayoutIds() {
    }
}
