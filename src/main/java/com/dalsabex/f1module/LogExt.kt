/*
 * The tag constant is private to this file, so every caller logs under it.
 */
package com.dalsabex.f1module

import android.util.Log

private const val TAG = "F1UsbModule"

/** Writes this message to the log at INFO, under the USB module's tag. */
fun String.hcLogI() {
    Log.i(TAG, this)
}
