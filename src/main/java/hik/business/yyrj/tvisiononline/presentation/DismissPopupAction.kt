/*
 * Dismisses the ConfirmDialog it receives; being a class, callers must instantiate it.
 */
package hik.business.yyrj.tvisiononline.presentation

import app.common.core.ui.ConfirmDialog

/**
 * 弹窗点击回调。
 */
class DismissPopupAction : (ConfirmDialog) -> Unit {

    override operator fun invoke(it: ConfirmDialog) {
        it.dismiss()/* 关闭对话框。*/
    }
}
