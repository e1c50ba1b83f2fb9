/*
 * Shows a view, or hides it as GONE, freeing its layout space.
 */
@file:JvmName("ViewExtensionsKt")

package hik.business.yyrj.hikthermalmobileconfig.extensions

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
