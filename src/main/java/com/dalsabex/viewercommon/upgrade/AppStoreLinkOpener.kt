/*
 * Opens one of two app store links through AppUtils.openUrl, choosing between them by
 * UsbViewerState.isReady.
 */
package com.dalsabex.viewercommon.upgrade

import com.dalsabex.library.AppContext
import com.dalsabex.library.util.AppUtils
import com.dalsabex.viewercommon.UsbViewerState

object AppStoreLinkOpener {
    fun openAppStore() {
        val url = if (UsbViewerState.isReady) {
            "https://appstore.example/YSow"
        } else {
            "https://appstore.example/0jNP"
        }
        AppUtils.openUrl(AppContext.context, url)
    }
}
