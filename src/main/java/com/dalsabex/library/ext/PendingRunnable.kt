/*
 * Keeps at most one runnable per view, so setting again replaces the earlier one here without
 * cancelling it.
 */
package com.dalsabex.library.ext

import android.view.View
import java.util.WeakHashMap

/**
 * The runnable last posted on behalf of a view, kept so it can be removed before it runs. A view
 * that is gone drops its entry.
 */
private val pendingRunnables = WeakHashMap<View, Runnable>()

fun View.setPendingRunnable(runnable: Runnable) {
    pendingRunnables[this] = runnable
}

/**
 * Typed Any?, so callers must cast it; null when nothing was stored.
 */
fun View.getPendingRunnable(): Any? = pendingRunnables[this]
