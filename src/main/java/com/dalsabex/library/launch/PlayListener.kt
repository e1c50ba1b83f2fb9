/*
 * ThermalPlayer calls onStart, onStop, onError and onSurfaceInvalid on the thread of the call that
 * caused them, and onTimeout on the main thread.
 */
package com.dalsabex.library.launch

/**
 * Hears a player's state changes; every method does nothing unless overridden.
 */
interface PlayListener {

    fun onStart() {}

    fun onReady() {}

    fun onPause() {}

    fun onResume() {}

    fun onStop() {}

    fun onFinish() {}

    /** The surface the player draws on can no longer be used. */
    fun onSurfaceInvalid() {}

    fun onError(error: String) {}

    /** No frame arrived within the player's timeout. */
    fun onTimeout() {}
}
