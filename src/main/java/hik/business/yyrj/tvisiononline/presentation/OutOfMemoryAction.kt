/*
 * Zero-argument callback that shows the OutOfMemory string as a toast through the owning fragment.
 */
package hik.business.yyrj.tvisiononline.presentation

import app.common.core.ui.toast.ToastUtils
import app.thermal.online.R

/**
 * 内存不足回调。
 */
internal class OutOfMemoryAction(private val fragment: OnlineFragment) : () -> Unit {

    override operator fun invoke() {
        /* 提示内存不足。*/
        ToastUtils.showToast(fragment, R.string.OutOfMemory)
    }
}
