/*
 * Maps a boolean to VISIBLE or GONE, so hidden views take no space.
 */
package hik.service.yyrj.thermalalbum.presentation.binding

import android.view.View

object ViewVisibility {

    @JvmStatic
    fun setVisible(view:View, isVisible:Boolean) {
        view.visibility = if(isVisible) View.VISIBLE else View.GONE
    }
}
