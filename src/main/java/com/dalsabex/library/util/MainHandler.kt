/*
 * Provides a single shared Handler that posts work to the main thread's looper.
 */
package com.dalsabex.library.util

import android.os.Handler
import android.os.Looper

object MainHandler {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMainHandler(): Handler {
        return mainHandler
    }

}
