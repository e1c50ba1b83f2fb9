/*
 * Data-binding adapters let layouts set the ripple widget's background colour, ripple colour, icon
 * size and status through XML attributes, each passing its bound value straight to one
 * EternalRipple setter.
 */
package com.hikvision.thermal.presentation.bindingadapters

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

import com.hikvision.thermal.presentation.widget.EternalRipple
import com.hikvision.thermal.presentation.widget.RippleStatus

@BindingAdapter("ripple_color")
fun EternalRipple.bindColor(@ColorInt color: Int) {
    setBgColor(color)
}

@BindingAdapter("ripple_mcolor")
fun EternalRipple.bindSpeed(@ColorInt mColor: Int) {
    setRippleColor(mColor)
}

@BindingAdapter("ripple_size")
fun EternalRipple.bindSize(size: Int) {
    setIcon(size)
}

@BindingAdapter("ripple_status")
fun EternalRipple.bindStatus(status: RippleStatus) {
    setStatus(status)
}
