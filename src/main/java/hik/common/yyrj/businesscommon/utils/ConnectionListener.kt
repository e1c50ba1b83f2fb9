/*
 * Callback contract with one method for gaining and one for losing a connection.
 */
package hik.common.yyrj.businesscommon.utils

interface ConnectionListener {
    fun onConnected()

    fun onDisconnected()
}
