/*
 * Casts each observed value to Boolean, throwing if it is not one.
 */
package com.dalsabex.viewer.ui

import androidx.lifecycle.Observer

/**
 * 布尔值观察者
 * 用于处理布尔类型的LiveData观察
 */
class BooleanObserver<T> : Observer<T> {
    override fun onChanged(value: T) {
        val boolean = value as Boolean
    }
}
