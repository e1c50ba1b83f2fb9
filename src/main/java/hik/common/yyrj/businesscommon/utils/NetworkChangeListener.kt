package hik.common.yyrj.businesscommon.utils

/**
 * 网络状态变化监听接口：网络连接和断开时回调
 *
 */
interface NetworkChangeListener {

    /**
     * 网络断开的时候回调
     */
    fun onNetworkLost()

    /**
     * 网络连接的时候回调
     * @param state 网络状态
     */
    fun onNetworkChanged(state: NetworkType)
}
