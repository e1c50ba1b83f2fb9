package hik.common.yyrj.businesscommon

/**
 * @Description 事件返回类
 */
open class Event<out T>(private val content: T) {

    /**
     * Set on the first getContentIfNotHandled call and never cleared, so a re-delivered event
     * returns null to later observers.
     */
    var handled = false
        private set // Allow external read but not write

    /**
     * 返回值，只在第一次调用时返回，之后返回null
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * 返回值，可被多次调用
     */
    fun peekContent(): T = content

}
