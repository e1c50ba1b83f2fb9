/*
 * Holds a menu entry's fixed title and mutable selection flag; the isSelected setter raises
 * BR.selected, the id data binding derives from that getter, so bound views refresh.
 */
package com.dalsabex.viewer.ui.menu

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dalsabex.viewer.BR

/**
 * A first-level menu entry; a bound row redraws when selected changes.
 */
class FirstMenuBean(
    @get:Bindable
    val title: String,
    selected: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var isSelected: Boolean = selected
        set(value) {
            field = value
            notifyPropertyChanged(BR.selected)
        }
}
