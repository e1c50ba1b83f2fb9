/*
 * Shows toast messages through one Toast kept in the object. Each call replaces the text, duration
 * and gravity of that same toast instead of creating a new one.
 */
package com.dalsabex.library.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils2 {
    private var toast: Toast? = null

    fun show(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.BOTTOM) {
        // Only the first call's context is used to create the toast.
        if (toast == null) {
            toast = Toast.makeText(context, text, duration)
        }
        toast?.apply {
            setText(text)
            setDuration(duration)
            setGravity(gravity, 0, 0)
            show()
        }
    }
}
