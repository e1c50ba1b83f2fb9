package hik.common.yyrj.businesscommon.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.y
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value set through o at most once, to whichever wrapped observer
 * consumes the pending flag first.
 */
class SingleLiveEvent<T> : y<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The result of g() is ignored here.
        g()
        super.observe(owner) { data ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(data)
            }
        }
    }

    override fun o(value: T?) {
        pending.set(true)
        super.o(value)
    }

    companion object
}
