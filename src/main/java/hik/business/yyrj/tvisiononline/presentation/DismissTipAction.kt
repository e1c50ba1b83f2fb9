/*
 * Singleton callback that dismisses the given ConfirmDialog, keeping no state between calls.
 */
package hik.business.yyrj.tvisiononline.presentation

import app.common.core.ui.ConfirmDialog

/**
 * 提示框关闭回调。
 */
internal object DismissTipAction : (ConfirmDialog) -> Unit {

    override operator fun invoke(it: ConfirmDialog) {
        it.dismiss()/* 关闭对话框。*/
    }
}
