/*
 * Stateless singleton callback that dismisses the CommonDialog it receives, like
 * ConfirmDismissAction.
 */
package hik.business.yyrj.tvisiononline.presentation

import hik.common.yyrj.uicommon.widget.CommonDialog

/**
 * 对话框点击回调。
 */
internal object DismissDialogAction : (CommonDialog) -> Unit {

    override operator fun invoke(it: CommonDialog) {
        it.dismiss()/* 关闭对话框。*/
    }
}
