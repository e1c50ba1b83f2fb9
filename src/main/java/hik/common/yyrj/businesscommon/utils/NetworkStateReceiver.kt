/*
 * One broadcast receiver instance turns connectivity broadcasts into callbacks on a shared list of
 * listeners. Companion functions add and remove listeners, and register and unregister attach the
 * same instance to a Context. Listener changes and registration are independent, so listeners
 * added before register still get later broadcasts. Each broadcast reads the current network type
 * and sends either onNetworkLost or onNetworkChanged to every listener.
 */
package hik.common.yyrj.businesscommon.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * 监听网络状态变化的广播接收器
 *
 */
class NetworkStateReceiver private constructor() : BroadcastReceiver() {

    /**
     * 网络监听者（Observer），可以有多个，网络改变都会同步通知到listeners中
     */
    private val listeners: ArrayList<NetworkChangeListener> = ArrayList()

    /**
     * The constructor is private, so all access goes through these functions and the one held
     * instance.
     */
    companion object{
        /**
         *  饿汉式
         *  注册监听网络时，只需要调用[register]方法，并传递Context即可
         */
        private val instance = SingletonHolder.getInstance()

        /**
         * 给接收器添加监听器，可以添加多个，NetworkChangeListener可以监听网络改变，包括断开和连接
         */
        fun addListener(listener: NetworkChangeListener?) {
            // A null listener is ignored.
            listener?: return

            // The duplicate check, which uses equals, means each listener gets one callback per
            // broadcast.
            if (!NetworkStateReceiver.getInstance().listeners.contains(listener)) {
                NetworkStateReceiver.getInstance().listeners.add(listener)
            }
        }

        /**
         * 注册广播接收器
         */
        fun register(context: Context) {
            // Only connectivity-change broadcasts reach this receiver.
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(NetworkStateReceiver.getInstance(), filter)
        }

        /**
         * 取消添加的网络监听器
         */
        fun removeListener(listener: NetworkChangeListener?) {
            listener?: return
            // Removing a listener that is not in the list does nothing.
            NetworkStateReceiver.getInstance().listeners.remove(listener)
        }

        /**
         * 注销广播接收器
         * @param context 在哪个Context注册的就有哪个Context注销
         */
        fun unregister(context: Context) {
            // Must be called on the same Context passed to register, because Android rejects
            // unregistering a receiver that is not registered there.
            context.unregisterReceiver(NetworkStateReceiver.getInstance())
        }

        // Holds the single receiver, which is created when the holder object is first used.
        private object SingletonHolder {
            private val instance = NetworkStateReceiver()
            fun getInstance(): NetworkStateReceiver{
                return instance
            }
        }
        /**
         *  饿汉式
         */
        fun getInstance(): NetworkStateReceiver{

            // Returns the reference cached in the companion, the same object the holder created.
            return instance
        }
    }


    /**
     * 这是一个监听网络变化的广播，网络变化包括wifi、移动网络的连接和断开
     * 此广播的接受者接收到消息后，通过接口调用将网络变化广播到通过addListener添加的所有监听者
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            dispatchNetworkState(NetworkUtil.getNetworkType(context))
        }
    }
    /**
     * 分发网络变化给每个监听者
     * @param networkState 网络状态
     */
    private fun dispatchNetworkState(networkState: NetworkType) {
        // Only NETWORK_NO counts as lost; every other type is dispatched as a change.
        if (networkState == NetworkType.NETWORK_NO) {
            // A copy of the list is iterated, so a listener may remove itself inside the callback.
            for (networkChangeListener in ArrayList(listeners)) {
                networkChangeListener.onNetworkLost()
            }
        } else {
            // Also a copy, for the same reason as the loop above.
            for (networkChangeListener in ArrayList(listeners)) {
                networkChangeListener.onNetworkChanged(networkState)
            }
        }
    }
}
