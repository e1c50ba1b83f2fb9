/*
 * Lets any Context show a string resource as a short toast.
 */
package hik.common.yyrj.uicommon.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows the string briefly. */
fun Context.showToast(@StringRes textRes: Int) {
    Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show()
}
