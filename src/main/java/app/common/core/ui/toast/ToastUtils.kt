/*
 * A stateless object with one helper; the context is read at call time, so the toast uses whatever
 * context the fragment holds at that moment.
 */
package app.common.core.ui.toast

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object ToastUtils {

    /**
     * Shows a short toast with the string resource; a fragment no longer attached shows nothing.
     */
    fun showToast(fragment: Fragment, @StringRes resId: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
