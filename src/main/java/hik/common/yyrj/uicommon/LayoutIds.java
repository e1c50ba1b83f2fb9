/*
 * Gathers this module's dialog, permission and toast layout ids as named constants copied from R,
 * so code can refer to them through one class.
 */
package hik.common.yyrj.uicommon;

import hik.common.ui.uicommon.R;

/**
 * Layout ids of the data-binding layouts this module maps, pointing at the generated R.
 */
public final class LayoutIds {
    public static final int blendTipDialog = R.layout.blend_tip_dialog;
    public static final int dialogCommon = R.layout.dialog_common;
    public static final int dialogCommonTip = R.layout.dialog_common_tip;
    public static final int dialogTip = R.layout.dialog_tip;
    public static final int dialogTitleWithOneButton = R.layout.dialog_title_with_one_button;
    public static final int dialogTop = R.layout.dialog_top;
    public static final int requestPermissionLayout = R.layout.request_permission_layout;
    public static final int toastSystemRightAlert = R.layout.toast_system_right_alert;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private LayoutIds() {
    }
}
