/*
 * Fragment helpers that toast USB errors, observe one-shot LiveData events and fetch an
 * activity-scoped shared view model. showError looks up a string resource per error type in
 * SparseIntArray tables and hands it to showToast. A top-level dialog is shown or dismissed by a
 * handler keyed on message codes.
 */
package hik.common.yyrj.businesscommon.ktx

import android.app.Dialog
import android.os.Handler
import android.os.Message
import android.util.SparseIntArray

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.hjq.toast.ToastUtils

import com.common.base.util.log.Logger

import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.R
import hik.common.yyrj.businesscommon.SharedViewModel
import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError

/**
 * Shows a toast for [error] when its code has a message; logs errors of type OTHER.
 */
fun Fragment.showError(error: HCUSBError) {
   when (error.type) {
      // get returns -1 for codes missing from the table, so code 4 is dropped by takeIf and shows
      // nothing, while code 2 toasts net_sdk_error_2.
      ErrorType.NET_SDK -> netSdkErrorResIds.get(error.errorCode, -1).takeIf { it != -1 }?.let { this.showToast(it) }
      ErrorType.DEVICE -> deviceErrorResIds.get(error.errorCode, -1).takeIf { it != -1 }?.let { this.showToast(it) }
      ErrorType.OTHER -> Logger.e("ErrorType.OTHER", "other: $error")
   }
}


 fun Fragment.showToast(@StringRes message: Int) {
  ToastUtils.show(message)
}


private val netSdkErrorResIds = SparseIntArray().apply {
   put(1, R.string.net_sdk_error_1)
   put(2, R.string.net_sdk_error_2)
   put(3, R.string.net_sdk_error_3)
}

/**
 * Empty, so showError toasts nothing for any DEVICE error.
 */
private val deviceErrorResIds = SparseIntArray()
private val otherErrorResIds = SparseIntArray()

fun <T> Fragment.observeResult(data: LiveData<Event<T>>?, result: T.() -> Unit) {
   // Uses viewLifecycleOwner, so it must be called while the fragment has a view; a null data
   // registers nothing.
   data?.observe(viewLifecycleOwner) { event ->
      event.getContentIfNotHandled()?.let(result)
   }
}
 fun Fragment.getSharedViewModel(): SharedViewModel {
  // Scoped to the activity, so all its fragments share one instance.
  return ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
}

var dialog: Dialog? = null

// Message 1 dismisses [dialog], message 2 shows it.
private val dialogHandler = object : Handler() {
  override fun handleMessage(msg: Message) {
    super.handleMessage(msg)
    when (msg.what) {
      1 -> dialog?.dismiss()
      2 -> dialog?.show()
    }
  }
}
