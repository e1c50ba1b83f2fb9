/*
 * A RelativeLayout subclass whose three constructors each call init() after the superclass
 * constructor; init() is empty, so the view lays out exactly like a plain RelativeLayout.
 */
package com.hikvision.thermal.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ShadowRL : RelativeLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    fun init() {
    }


}
