/*
 * Limits each set value to one delivery across all observers, using a shared flag that setValue
 * raises and the first wrapped observer clears.
 */
package com.dalsabex.viewercommon

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        // Deliver each value only once, to the first observer that sees it
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        // This must come before super.setValue, which notifies active observers synchronously.
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
