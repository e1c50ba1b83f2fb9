/*
 * Holds one private flag, initially false, which only isEnabled exposes.
 */
package hik.common.yyrj.businesscommon

class AppFlags {
    companion object {
        private var enabled : Boolean = false

        fun isEnabled(): Boolean {
            return enabled
        }
    }
}
