/*
 * Lets any string log itself at DEBUG under one fixed tag.
 */
package com.dalsabex.viewer.widget

import android.util.Log

private const val TAG = "MatrixImageView"

/** Writes this message to the log at DEBUG, under the image widgets' tag. */
internal fun String.log() {
    Log.d(TAG, this)
}
