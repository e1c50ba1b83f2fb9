/*
 * Adapts a plain lambda to ThrottledClickListener and forwards each click it lets through; it
 * replaces any listener set before.
 */
package com.hikvision.thermal.presentation.common

import android.view.View

/**
 * Sets a click listener that ignores repeated clicks within ThrottledClickListener's interval.
 */
fun View.setThrottledClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : ThrottledClickListener() {
        override fun onThrottledClick(view: View) {
            onClick(view)
        }
    })
}
