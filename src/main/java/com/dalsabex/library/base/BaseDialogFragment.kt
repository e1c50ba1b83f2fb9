/*
 * Subclasses change only the two getters. onStart applies them to the window each time the
 * fragment starts, after the dialog exists.
 */
package com.dalsabex.library.base

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the dialog fragments: in onStart the dialog window takes getSizeRatio() of the screen
 * width (height wraps its content) and dims what lies behind it by getDimAmount().
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Fraction of the screen width the dialog takes. */
    open fun getSizeRatio(): Float = 0.8f

    /** Dim of the window behind the dialog, 0 for none to 1 for black. */
    open fun getDimAmount(): Float = 0.6f

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then nothing is sized.
        dialog?.window?.apply {
            // For example, a 1080 px wide screen with the default 0.8 gives an 864 px wide window.
            setLayout((resources.displayMetrics.widthPixels * getSizeRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            val attributes = attributes
            attributes.dimAmount = getDimAmount()
            // Assigning the attributes back is what makes the window apply the new dim; changing
            // the object alone would not update it.
            this.attributes = attributes
        }
    }
}
