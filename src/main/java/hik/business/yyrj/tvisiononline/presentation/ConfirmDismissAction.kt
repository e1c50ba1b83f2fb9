/*
 * Stateless singleton callback that closes whichever CommonDialog it is handed, for dialog
 * listeners.
 */
package hik.business.yyrj.tvisiononline.presentation

import hik.common.yyrj.uicommon.widget.CommonDialog

/**
 * 对话框关闭回调。
 */
internal object ConfirmDismissAction : (CommonDialog) -> Unit {

    override operator fun invoke(dialog: CommonDialog) {
        dialog.dismiss()/* 关闭对话框。*/
    }
}
