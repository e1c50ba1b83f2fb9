/*
 * Blocks while a three-packet ping to a fixed host runs; returns true only when the ping exits
 * with code 0, and false on any other exit code or on an exception.
 */
package hik.common.yyrj.businesscommon.utils

import com.common.base.util.log.Logger

/**
 * 检查是否连接上了外网
 * @return true表示Ping通百度，false表示Ping不通
 */
fun hasInternetAccess(): Boolean {
    val runtime = Runtime.getRuntime()
    try {
        val ipProcess = runtime.exec("ping -c 3 www.baidu.com")
        val p = ipProcess.waitFor()
        Logger.d("NetworkManager", "process $p")
        return p == 0
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
