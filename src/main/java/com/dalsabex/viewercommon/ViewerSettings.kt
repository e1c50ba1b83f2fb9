/*
 * Holds a mutable viewer level, initially 25, and an always-true enabled flag.
 */
package com.dalsabex.viewercommon

object ViewerSettings {
    var level: Int = 25
    val enabled: Boolean = true
}
