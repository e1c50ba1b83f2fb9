/*
 * Re-exports view ids of the generated R under the same names, so code can find views through this
 * class instead of R. Each constant is only an id, not a view. It resolves only in an inflated
 * layout that declares a view with that id; findViewById returns null otherwise.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int actionContainer = R.id.actionContainer;
    public static final int bottomGuideline = R.id.bottomGuideline;
    public static final int buttonBar = R.id.buttonBar;
    /**
     * cancel_button and confirmButton use different naming styles, and a layout must declare
     * exactly the name used here to be found.
     */
    public static final int cancel_button = R.id.cancel_button;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentFrame = R.id.contentFrame;
    public static final int contentText = R.id.contentText;
    public static final int contentTitle = R.id.contentTitle;
    public static final int countdownMessageViewId = R.id.countdownMessageViewId;
    public static final int countProgressBar = R.id.countProgressBar;
    public static final int dividerView = R.id.dividerView;
    public static final int hint_text = R.id.hint_text;
    public static final int iconView = R.id.iconView;
    public static final int imageView = R.id.imageView;
    public static final int itemSubtitle = R.id.itemSubtitle;
    public static final int itemTitle = R.id.itemTitle;
    public static final int labelView = R.id.labelView;
    public static final int leftButton = R.id.leftButton;
    public static final int leftContainer = R.id.leftContainer;
    public static final int message_text = R.id.message_text;
    public static final int messageView = R.id.messageView;
    /**
     * messageView, message_text and messageViewId are three distinct ids despite the similar
     * names.
     */
    public static final int messageViewId = R.id.messageViewId;
    public static final int percentProgressBar = R.id.percentProgressBar;
    /**
     * progress_bar, progress_text and progressText are separate ids, so each layout must be looked
     * up with the one its XML declares.
     */
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_text = R.id.progress_text;
    public static final int progressText = R.id.progressText;
    public static final int rightButton = R.id.rightButton;
    public static final int rightContainer = R.id.rightContainer;
    public static final int spacerView = R.id.spacerView;
    public static final int startGuideline = R.id.startGuideline;
    public static final int titleLabel = R.id.titleLabel;
    public static final int titleText = R.id.titleText;
    public static final int titleView = R.id.titleView;
    public static final int toggleImage = R.id.toggleImage;
    public static final int toggleProgressBar = R.id.toggleProgressBar;
    public static final int topGuideline = R.id.topGuideline;

    /**
     * Private, so the class holds constants only and is never instantiated.
     */
    private ViewIds() {
    }
}
