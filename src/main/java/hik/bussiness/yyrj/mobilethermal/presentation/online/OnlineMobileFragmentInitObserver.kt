/*
 * Casts each observed value to Boolean to pick a success or failure message; a non-Boolean value
 * makes the cast throw.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import androidx.lifecycle.Observer

internal class OnlineMobileFragmentInitObserver<T> : Observer<T> {
    override fun onChanged(t: T) {
        "initObserve: " + if (t as Boolean) "引擎库返回信息成功" else "引擎库返回信息失败"
    }
}
