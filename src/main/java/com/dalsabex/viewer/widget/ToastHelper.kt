/*
 * Shows and cancels a styled toast through ToastUtils. showToast sets the custom layout and a
 * top-centre position, offset by DisplayUtils.dpToPx(80), before every show.
 */
package com.dalsabex.viewer.widget

import android.view.Gravity
import com.dalsabex.library.util.DisplayUtils
import com.dalsabex.viewer.LayoutIds
import com.dalsabex.viewer.StringResources
import com.hjq.toast.ToastUtils

object ToastHelper {

    fun cancelToast() {
        ToastUtils.cancel()
    }

    fun showToast() {
        ToastUtils.setView(LayoutIds.toastLayout)
        ToastUtils.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPx(80))
        ToastUtils.show(StringResources.toastText)
    }
}
