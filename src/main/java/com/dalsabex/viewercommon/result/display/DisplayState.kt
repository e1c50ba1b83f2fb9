/*
 * Marks a display as active, stopped or idle, using three singleton states.
 */
package com.dalsabex.viewercommon.result.display

sealed class DisplayState {
    object Active : DisplayState()
    object Stopped : DisplayState()
    object Idle : DisplayState()
}
