/*
 * Forwards permission checks to PermissionUtils and shows toasts directly.
 */
package com.dalsabex.library.ui

import android.content.Context
import android.widget.Toast
import com.dalsabex.library.helper.PermissionUtils

object UiHelper {

    fun isPermissionGranted(context: Context, permission: String): Boolean =
        PermissionUtils.isGranted(context, permission)

    fun showToast(context: Context, text: CharSequence, duration: Int) {
        // duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, text, duration).show()
    }
}
