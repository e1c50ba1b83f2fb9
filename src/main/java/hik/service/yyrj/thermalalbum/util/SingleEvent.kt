/*
 * Wraps a value so that only the first reader gets it.
 */
package hik.service.yyrj.thermalalbum.util

open class SingleEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The first call marks the event handled and returns the content, and every later call returns
     * null. A null content cannot be told apart from an event already handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
