/*
 * Returns the SDK level of the device the app is running on.
 */
package com.dalsabex.library.util

import android.os.Build

object BuildUtils {

    fun getSdkVersion() = Build.VERSION.SDK_INT
}
