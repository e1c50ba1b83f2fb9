/*
 * Two callbacks: a change of the enabled flag, and a reset.
 */
package com.dalsabex.modulelib

interface ModuleStateListener {

    fun onStateChanged(enabled: Boolean)

    fun onReset()

}
