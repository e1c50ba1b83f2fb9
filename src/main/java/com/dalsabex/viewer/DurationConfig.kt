/*
 * Fixes the duration once, when the object is first used: 240 if AppFlags is enabled, otherwise 2.
 */
package com.dalsabex.viewer

import hik.common.yyrj.businesscommon.AppFlags

object DurationConfig {
    private val duration: Long = if (AppFlags.isEnabled()) 240L else 2L
    fun getDuration(): Long {
        return duration
    }
}
