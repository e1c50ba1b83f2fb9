/*
 * Single shared function object that dismisses whatever BottomDialog it is invoked with.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import hik.common.ui.uicommon.BottomDialog

/**
 * 关闭传入的弹窗（[Function1] 出口）
 */
private object DismissDialog :
    Function1<BottomDialog, Unit> {
    override fun invoke(it: BottomDialog) {
        it.dismiss()
    }
}
