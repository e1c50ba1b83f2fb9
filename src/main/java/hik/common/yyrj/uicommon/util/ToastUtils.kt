/*
 * Uses fragment.context rather than requireContext, so a detached fragment is skipped instead of
 * throwing.
 */
package hik.common.yyrj.uicommon.util

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Toasts shown for a screen, written from its callers (the PDF preview, the album preview). */
object ToastUtils {

    /** Shows the text briefly; a fragment no longer attached shows nothing. */
    fun showToast(fragment: Fragment, text: String?) {
        val context = fragment.context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
