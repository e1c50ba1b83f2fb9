/*
 * Describes one palette choice: a drawable, a label, a numeric value, a color-bar id and an
 * observable selected flag for data binding.
 */
package com.dalsabex.viewercommon.result.display

import androidx.databinding.ObservableBoolean

data class PseudoBean(
        val resId: Int,
        val name: String,
        val value: Int,
        val pseudoColorBar: Int = 0,
        var selected: ObservableBoolean = ObservableBoolean(false)
)
