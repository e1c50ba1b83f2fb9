/*
 * Re-exports view ids from the generated R under identical names, so views can be found through
 * this class. An id only resolves in a layout that declares it.
 */
package hik.common.yyrj.businesscommon;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class ViewIds {
    public static final int backButton = R.id.backButton;
    public static final int buttonBar = R.id.buttonBar;
    /**
     * cancelButton is a different resource from cancel_button in the uicommon ViewIds, so layouts
     * must declare the name each class uses.
     */
    public static final int cancelButton = R.id.cancelButton;
    public static final int closeButton = R.id.closeButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentView = R.id.contentView;
    public static final int divider = R.id.divider;
    public static final int extendedPrivacyPolicy = R.id.extendedPrivacyPolicy;
    public static final int headerLayout = R.id.headerLayout;
    public static final int messageText = R.id.messageText;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int scrollView = R.id.scrollView;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int versionText = R.id.versionText;
    public static final int webView = R.id.webView;

    /**
     * Private, so the class is never instantiated.
     */
    private ViewIds() {
    }
}
