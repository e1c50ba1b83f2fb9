/*
 * Maps module-local names to layout resources of the generated R class, so other code refers to
 * layouts through one fixed set of constants. Several names differ from the layout they point at,
 * so read the layout from the right-hand side, not from the constant's name.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    /**
     * cardActions resolves to the permission request layout.
     */
    public static final int cardActions = R.layout.request_permission_layout;
    public static final int countdownToastLayout = R.layout.countdown_toast_layout;
    public static final int countProgressDialog = R.layout.count_progress_dialog;
    public static final int dialog_message = R.layout.dialog_common_tip;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int dialogButtons = R.layout.dialog_common;
    public static final int itemPreview = R.layout.blend_tip_dialog;
    public static final int percentProgressDialog = R.layout.percent_progress_dialog;
    public static final int title = R.layout.toast_system_right_alert;
    public static final int titleContentDialog = R.layout.title_content_dialog;
    public static final int titleTextDialog = R.layout.dialog_title_with_one_button;
    public static final int toastLayout = R.layout.toast_layout;
    public static final int toggleProgressDialog = R.layout.toggle_progress_dialog;

    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private LayoutIds() {
    }
}
