/*
 * Sets the view's absolute rotation in degrees, replacing any earlier angle.
 */
package hik.common.yyrj.uicommon.util

import android.view.View

/**
 * Turns a view to follow the device orientation.
 */
object ViewRotator {

    @JvmStatic
    fun rotate(view: View, degree: Int) {
        view.rotation = degree.toFloat()
    }
}
