/*
 * Enabled from construction, so once added to an activity's dispatcher it receives every back
 * press until it is disabled.
 */
package com.dalsabex.library.back

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * A back-press callback for a fragment; handleBack decides, and its default is the back press
 * the activity would do without this callback.
 */
open class BackHandler(private val fragment: Fragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        handleBack()
    }

    open fun handleBack() {
        // Disabled during the nested dispatch so the press reaches the next callback or the
        // activity's default instead of recursing into this one; it is re-enabled for later
        // presses.
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
