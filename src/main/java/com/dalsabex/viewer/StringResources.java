/*
 * Names the module's string resources for code outside R. Each constant copies its R.string id,
 * under the same name as in R.
 */
package com.dalsabex.viewer;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringResources {
    public static final int F2PreviewSettingDistenceSuccess = R.string.F2PreviewSettingDistenceSuccess;
    public static final int F2PreviewSettingEmissivitySuccess = R.string.F2PreviewSettingEmissivitySuccess;
    public static final int fuse_config_saved = R.string.fuse_config_saved;
    /**
     * Level1Value is a single string, while levels 2 to 4 each have a Start and an End string.
     */
    public static final int Level1Value = R.string.Level1Value;
    public static final int Level2End = R.string.Level2End;
    public static final int Level2Start = R.string.Level2Start;
    public static final int Level3End = R.string.Level3End;
    public static final int Level3Start = R.string.Level3Start;
    public static final int Level4End = R.string.Level4End;
    public static final int Level4Start = R.string.Level4Start;
    public static final int toastText = R.string.toastText;

    private StringResources() {
    }
}
