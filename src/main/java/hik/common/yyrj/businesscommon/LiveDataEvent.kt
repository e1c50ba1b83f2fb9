/*
 * Turns each emitted value into a fresh Event, so observers consume it only once.
 */
package hik.common.yyrj.businesscommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * @Description 将liveData对象转变为事件liveData返回结果
 */
fun <T> LiveData<T>.toEvent(): LiveData<Event<T>> {
    return Transformations.map(this) {
        Event(it)
    }
}
