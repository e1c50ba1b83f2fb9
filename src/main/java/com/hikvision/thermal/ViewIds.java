/*
 * Re-exports view ids from R under camel-case names; ids that R spells with underscores, such as
 * ll_device and rl_connect, appear as llDevice and rlConnect. Each field holds the same value as
 * its R entry.
 */
package com.hikvision.thermal;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class ViewIds {
    /**
     * Every field is initialised from R when this class loads, so it equals R's value in the same
     * build.
     */
    public static final int backButton = R.id.backButton;
    public static final int confirmPasswordET = R.id.confirmPasswordET;
    public static final int constraintLayout = R.id.constraintLayout;
    public static final int eggTintView = R.id.eggTintView;
    public static final int eggView = R.id.eggView;
    public static final int facebookWebView = R.id.facebookWebView;
    public static final int feedbackWebView = R.id.feedbackWebView;
    public static final int forgetPasswordText = R.id.forgetPasswordText;
    public static final int guidePager = R.id.guidePager;
    public static final int imageManagerCard = R.id.imageManagerCard;
    public static final int infoToggle = R.id.infoToggle;
    public static final int ipAddress = R.id.ipAddress;
    public static final int leftButton = R.id.leftButton;
    public static final int llDevice = R.id.ll_device;
    public static final int loginButton = R.id.loginButton;
    public static final int messageText = R.id.messageText;
    public static final int nextButton = R.id.nextButton;
    /**
     * passwordEdit and passwordET are separate ids, not two names for one view.
     */
    public static final int passwordEdit = R.id.passwordEdit;
    public static final int passwordET = R.id.passwordET;
    public static final int passwordLevelText = R.id.passwordLevelText;
    public static final int passwordLevelView = R.id.passwordLevelView;
    public static final int passwordVisibility = R.id.passwordVisibility;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rightButton = R.id.rightButton;
    public static final int rlConnect = R.id.rl_connect;
    public static final int searchOnlineCard = R.id.searchOnlineCard;
    public static final int skipGuide = R.id.skipGuide;
    public static final int tipText = R.id.tipText;
    public static final int toAlbum = R.id.toAlbum;
    public static final int toSetting = R.id.toSetting;

    private ViewIds() {
    }
}
