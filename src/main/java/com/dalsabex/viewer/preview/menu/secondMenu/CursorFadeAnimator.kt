package com.dalsabex.viewer.preview.menu.secondMenu

import android.view.View
import android.view.animation.AlphaAnimation

/**
 * Fades a slider's cursor out and leaves it hidden; clearAnimation on the view shows it again.
 */
class CursorFadeAnimator(private val view: View) {

    fun start() {
        val fade = AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
        }
        view.startAnimation(fade)
    }
}
