/*
 * Open ModuleStateListener with empty callbacks, so subclasses override only what they need.
 */
package com.dalsabex.viewercommon.callback

import com.dalsabex.modulelib.ModuleStateListener

/**
 * 无操作监听器
 */
open class NoOpListener : ModuleStateListener {
    override fun onStateChanged(isEnable: Boolean) {

    }

    override fun onReset() {

    }

}
