/*
 * Listener with two methods, onConfirm and onCancel; neither takes arguments or returns a value.
 */
package hik.common.yyrj.businesscommon.utils

interface ResultCallback {
    fun onConfirm()
    fun onCancel()
}
