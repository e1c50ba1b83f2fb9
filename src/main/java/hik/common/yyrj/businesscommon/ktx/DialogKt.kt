/*
 * Builds the app's standard dialogs and keeps track of requested runtime permissions for a
 * FragmentActivity. The dialog builders only configure and return a dialog. Each button handler
 * dismisses the dialog first and then runs the caller's callback or opens this app's system
 * settings screen. checkAndSavePermission reads and writes the requested-permission list held by
 * the SadpDeviceStore singleton, so repeated calls for one permission return false the first time
 * and true afterwards.
 */
package hik.common.yyrj.businesscommon.ktx

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import hik.common.yyrj.businesscommon.R
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.StringIds
import hik.common.ui.uicommon.ActionDialogFragment
import hik.common.ui.uicommon.BottomDialog
import hik.common.ui.uicommon.OptionDialog

/**
 * Returns true only when the permission is granted right now; a denied permission gives false.
 */
fun FragmentActivity.hasPermission(permission: String): Boolean {
    val checkSelfPermission = ContextCompat.checkSelfPermission(this, permission)
    return checkSelfPermission == PERMISSION_GRANTED
}

fun FragmentActivity.showSettingsDialog(title: String, message: String): BottomDialog {
    return BottomDialog(this, StringIds.dialogTheme)
        .setTitleText(title)
        .setMessage(message)
        .setNegativeText(R.string.Cancel)
        .setPositiveText(R.string.Confirm)
        .setPositiveClickListener { s ->
            s.dismiss()
            // The package: URI points the application-details settings screen at this app, where
            // the user can change its permissions.
            val uri = Uri.parse("package:$packageName")
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
        .setNegativeClickListener { it.dismiss() }
}

fun FragmentActivity.showConfirmDialog(message: String, listener: () -> Unit): BottomDialog {
    return BottomDialog(this, StringIds.dialogTheme)
        .setTitleVisibility(8)
        .setMessage(message)
        .hideNegativeButton()
        .hideButtonDivider()
        .setPositiveText(R.string.Confirm)
        .setPositiveClickListener { s ->
            s.dismiss()
            // The caller's listener runs only from the single Confirm button, after the dialog is
            // dismissed.
            listener()
        }
}

/**
 * Watch the argument order: sureRes comes before cancelRes, but cancelListener comes before
 * sureListener. A null listener makes its button simply dismiss the dialog.
 */
fun FragmentActivity.showTwoButtonDialog(
    title: String,
    message: String,
    @StringRes sureRes: Int,
    @StringRes cancelRes: Int,
    cancelListener: (() -> Unit)? = null,
    sureListener: (() -> Unit)? = null
): OptionDialog {
    return OptionDialog()
        .setTitle(title)
        .setMessage(message)
        .setCancelText(cancelRes)
        .setSureText(sureRes)
        .setCancelListener {
            it.dismiss()
            cancelListener?.invoke()
        }
        .setSureListener {
            it.dismiss()
            sureListener?.invoke()
        }
}

fun FragmentActivity.createSureDialog(
    @DrawableRes iconRes: Int,
    title: String,
    message: String,
    showCancel: Boolean,
    sureClickListener: () -> Unit,
    cancelCallback: (() -> Unit)? = null
): ActionDialogFragment {
    // The constructor takes cancelCallback before sureClickListener, the reverse of this
    // function's parameter order.
    return ActionDialogFragment(iconRes, title, message, showCancel, cancelCallback, sureClickListener)
}

/**
 * Returns true if the permission was already recorded; otherwise records it and returns false.
 */
fun checkAndSavePermission(permission: String): Boolean {
    var isFound = false
    with(SadpDeviceStore) {
        // A permission already in the list is not added again, so this path keeps each permission
        // in the list at most once.
        if (getInstance().getRequestedPermissions().contains(permission)) {
            isFound = true
        } else {
            // Appends to the list the store returned, then passes that list back to
            // setRequestedPermissions.
            val list = getInstance().getRequestedPermissions().apply {
                add(permission)
            }

            getInstance().setRequestedPermissions(list)
        }
    }
    return isFound
}

fun FragmentActivity.openAppSettings() {
    val uri = Uri.parse("package:$packageName")
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
}
