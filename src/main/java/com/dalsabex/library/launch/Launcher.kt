/*
 * Declares one start call that takes a name and an optional integer code.
 */
package com.dalsabex.library.launch

interface Launcher {

    fun start(name: String, code: Int = 0)
}
