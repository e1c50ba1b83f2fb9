/*
 * Shows short toasts from a string resource in a context, or from plain text in a fragment's
 * context.
 */
package hik.common.yyrj.uicommon.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows the string briefly. */
fun showToast(context: Context, @StringRes textRes: Int) {
    Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
}

/** Shows the text briefly in the fragment's context. */
fun showToast(fragment: Fragment, text: String) {
    // requireContext throws if the fragment is not attached.
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}
