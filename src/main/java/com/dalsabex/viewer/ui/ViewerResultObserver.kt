/*
 * Casts each observed value to Result<String>. For a Success it reads the data as a String; an
 * Error takes a separate branch.
 */
package com.dalsabex.viewer.ui

import androidx.lifecycle.Observer
import com.dalsabex.viewercommon.result.Result

/**
 * 查看器结果观察者
 * 用于处理查看器操作结果的LiveData观察
 */
class ViewerResultObserver<T> : Observer<T> {
    override fun onChanged(value: T) {
        val result = value as Result<String>
        if (result is Result.Success) {
            val data = result.data as String
        } else if (result is Result.Error) {
        }
    }
}
