/*
 * Deferred action that, when invoked, hands the held drawable to ViewerFragment.setAlbumThumbnail
 * for the held fragment.
 */
package com.dalsabex.viewer.ui

import android.graphics.drawable.Drawable

internal class ApplyDrawableAction(
    private val fragment: ViewerFragment,
    private val drawable: Drawable,
) : Function0<Unit> {
    override fun invoke() {
        ViewerFragment.setAlbumThumbnail(fragment, drawable)
    }
}
