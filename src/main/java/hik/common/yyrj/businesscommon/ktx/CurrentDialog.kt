/*
 * Assigns a top-level dialog variable of this package, replacing any dialog set before without
 * dismissing it.
 */
package hik.common.yyrj.businesscommon.ktx

import android.app.Dialog

/**
 * Makes the given dialog the one the shared dialog handler of ErrorDisplay shows and dismisses;
 * null clears it.
 */
fun setCurrentDialog(current: Dialog?) {
    dialog = current
}
