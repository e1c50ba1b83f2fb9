/*
 * Names the module's drawables so other code refers to them through one class. Each constant
 * copies its R.drawable id unchanged.
 */
package com.dalsabex.viewer;

/**
 * Resource ids (drawables) used by this module, pointing at the generated R.
 */
public final class MenuItemIds {
    public static final int agc = R.drawable.agc;
    /**
     * Two separate drawables, one id per state, so switching between them means setting the other
     * id.
     */
    public static final int BOX_ICON_NORMAL = R.drawable.box_icon_normal;
    public static final int BOX_ICON_SELECTED = R.drawable.box_icon_selected;
    public static final int BOX_TEMP = R.drawable.box_temp;
    public static final int CENTER_POINT = R.drawable.center_point;
    public static final int CLEAR = R.drawable.clear;
    public static final int DISTANCE = R.drawable.distance;
    public static final int emptyFolderCover = R.drawable.empty_folder_cover;
    public static final int grid = R.drawable.grid;
    public static final int info = R.drawable.info;
    public static final int MAX_POINT = R.drawable.max_point;
    public static final int MIN_POINT = R.drawable.min_point;
    public static final int mirror = R.drawable.mirror;
    public static final int POINT_TEMP = R.drawable.point_temp;
    public static final int RATE = R.drawable.rate;
    public static final int settings = R.drawable.settings;
    /**
     * TEMP_LEVEL and its HIGH, LOW and MID forms are four distinct drawables.
     */
    public static final int TEMP_LEVEL = R.drawable.temp_level;
    public static final int TEMP_LEVEL_HIGH = R.drawable.temp_level_high;
    public static final int TEMP_LEVEL_LOW = R.drawable.temp_level_low;
    public static final int TEMP_LEVEL_MID = R.drawable.temp_level_mid;

    /**
     * Private, so the class is never instantiated.
     */
    private MenuItemIds() {
    }
}
