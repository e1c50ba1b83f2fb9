/*
 * Shows a string resource as a short toast in the given context.
 */
package hik.common.yyrj.uicommon.display

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows the string briefly. */
fun showToast(context: Context, @StringRes textRes: Int) {
    Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
}
