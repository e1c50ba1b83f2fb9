/*
 * Tracks the Wi-Fi and cellular networks reported by two ConnectivityManager requests in one
 * shared list, labels each entry, and binds the whole process to one entry according to a target
 * ConnectMode. init must run first; until then the manager is null and every bind is skipped.
 * setConnectDevice, setNetwork and refreshState all go through updateState, which stores the
 * target and lets bindNetworkFor choose an entry. Only when that succeeds does it notify observers
 * and record previousState. Callbacks re-apply the target as entries appear and unbind when the
 * bound entry is lost, while the IP helpers only set the connectDevice flag that refreshState
 * reads.
 */
package hik.common.yyrj.businesscommon.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.utils.ConnectMode.NETWORK
import hik.common.yyrj.businesscommon.utils.ConnectMode.NONE
import hik.common.yyrj.businesscommon.utils.NetworkStatus.NETWORK_CURRENT
import hik.common.yyrj.businesscommon.utils.NetworkStatus.NETWORK_WIFI
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

class NetworkManager private constructor() {
    companion object {
        /**
         * The single shared instance is created on first access under a lock, so all callers share
         * the same network list, target and observers.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkManager() }
    }

    //网络管理器
    private var connectivityManager: ConnectivityManager? = null

    //当前网络列表
    private val networkStates: CopyOnWriteArrayList<NetworkState> = CopyOnWriteArrayList()

    //默认目标状态
    private var currentState  = ConnectMode.CONNECT_DEVICE

    //当前网络状态
    private var previousState = NONE

    private val wifiObservers = ArrayList<WifiObserver>()
    /**
     * Device observers get onCancel when a bind into CONNECT_DEVICE succeeds from another mode,
     * and onConfirm when the bound Wi-Fi entry is lost.
     */
    private val deviceObservers = ArrayList<ResultCallback>()
    /**
     * Cellular observers get onDisconnected on every successful NETWORK bind, and onConnected when
     * the bound cellular entry is lost.
     */
    private val cellularObservers = ArrayList<ConnectionListener>()

    //是否连接设备
    private var connectDevice = true
    /**
     * Applies the mode chosen by connectDevice. True binds for CONNECT_DEVICE; false switches to
     * NONE, which unbinds the process from any specific network.
     */
    fun refreshState(){
        if (connectDevice)
            setConnectDevice()
        else
            switchToNone()
    }

    private fun switchToNone(){
        // NONE always succeeds in bindNetworkFor, so previousState becomes NONE and no observer is
        // notified.
        updateState(NONE)
    }

    /**
     * 初始化网络切换器
     * @param defaultAimState 默认的目标状态
     */
    fun init(context: Context, defaultAimState: ConnectMode) : Boolean {
        // The target is stored before registration so that the first Wi-Fi onAvailable can apply
        // it. If Wi-Fi registration fails, the cellular request is never made, but the target and
        // manager stay set.
        currentState = defaultAimState
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(!registerWifiCallback())
            return false
        if (!registerCellularCallback())
            return false
        return true
    }

    /**
     * 切换局域网连接状态
     */
    fun toggleConnectDevice(){
        // Only flips the flag; nothing is rebound until refreshState runs.
        connectDevice = !connectDevice
    }
    /**
     * Reflects the last mode that bound successfully, not the requested target, and it drops to
     * NONE when the bound network is lost.
     */
    fun isNetworkState() = previousState == NETWORK
    /**
     * 手动设置当前为连接设备
     */
    fun setConnectDevice(){
        updateState(ConnectMode.CONNECT_DEVICE)
    }

    /**
     * 手动设置当前为网络状态
     */
    fun setNetwork(){
        updateState(NETWORK)//显式的更新状态
    }

    fun addDeviceObserver(observer: ResultCallback){
       // Observers that are already present by equals are ignored, so an observer registered twice
       // is notified once.
       if (!deviceObservers.contains(observer))
           deviceObservers.add(observer)
    }

    fun addCellularObserver(observer: ConnectionListener){
        if (!cellularObservers.contains(observer))
            cellularObservers.add(observer)
    }

    /**
     * 设置Ip以更新当前局域网连接状态
     */
    fun updateFromIp(ip :String){
        // True only if ip appears in the wlan0 neighbour table. If the ip command fails, the list
        // is empty and the flag becomes false.
        connectDevice  = getWlanNeighborIps().contains(ip)
    }

    /**
     * 设置Ip以更新当前局域网连接状态
     */
    fun updateFromAddresses(ipv4: String?, ipv6: String?){
        // Only ipv4 is passed on, so an ipv6-only address reaches checkLocalIpAddresses as null
        // and sets the flag true. Example: ipv4 null with ipv6 "fe80::1" gives true, and ipv4 ""
        // with ipv6 "::" skips the check and also gives true.
        if (!ipv4.isNullOrEmpty() || (!ipv6.isNullOrEmpty() && ipv6 != "::")) {
            checkLocalIpAddresses(ipv4)
        } else{
            connectDevice = true
        }
    }

    /**
     * 删除已注册的设备回调
     */
    fun removeDeviceObserver(observer: ResultCallback){
        deviceObservers.remove(observer)
    }

    /**
     * 删除已注册的网络回调
     */
    fun removeCellularObserver(observer: ConnectionListener){
        cellularObservers.remove(observer)
    }

    private fun updateState(toState: ConnectMode) {
        // The target is saved even when binding fails, so later callbacks can retry it through
        // updateState(currentState).
        currentState = toState
        // Observers and previousState change only on success; a failed bind leaves previousState
        // as it was.
        if(bindNetworkFor(toState)){
            //通知切换成功
            if (toState == NETWORK){
                // This is sent on every successful NETWORK bind, including repeats triggered by
                // cellular capability changes.
                for(observer in cellularObservers){
                    observer.onDisconnected()
                }
            }else{
                // The previousState check sends onCancel once per change into CONNECT_DEVICE, not
                // on each later Wi-Fi arrival.
                if(toState == ConnectMode.CONNECT_DEVICE && toState != previousState){
                    for(observer in deviceObservers){
                        observer.onCancel()
                    }
                }
            }
            previousState = toState
        }
    }

    private fun bindNetworkFor(toState: ConnectMode): Boolean {
        when (toState) {
            ConnectMode.CONNECT_DEVICE -> {
                // All bind flags are cleared first, so after this branch at most one entry is
                // marked bound, or none when it falls through to the default network.
                networkStates.forEach { it.isBindToNetwork = false }
                for (state in networkStates){
                    // A Wi-Fi entry without validated internet is preferred, and a validated Wi-Fi
                    // entry is the fallback; cellular entries are never chosen in this mode.
                    if(state.networkType == NetworkStatus.CONNECT_DEVICE){
                        connectivityManager?.bindProcessToNetwork(state.network)
                        state.isBindToNetwork = true
                        return true
                    }
                }
                for (state in networkStates){
                    if(state.networkType == NETWORK_WIFI){
                        connectivityManager?.bindProcessToNetwork(state.network)
                        state.isBindToNetwork = true
                        return true
                    }
                }
                connectivityManager?.bindProcessToNetwork(null)//不可用  默认网络
                // With no Wi-Fi entry the process is unbound and false is returned, so updateState
                // keeps the old previousState.
                return false
            }
            NETWORK -> {
                // Internet Wi-Fi is preferred over cellular, and flags are reset only once a match
                // is found.
                for (state in networkStates){
                    if(state.networkType == NETWORK_WIFI){
                        connectivityManager?.bindProcessToNetwork(state.network)
                        networkStates.forEach { it.isBindToNetwork = false }
                        state.isBindToNetwork = true
                        return true
                    }
                }
                for (state in networkStates){
                    if(state.networkType == NETWORK_CURRENT){
                        connectivityManager?.bindProcessToNetwork(state.network)
                        networkStates.forEach { it.isBindToNetwork = false }
                        state.isBindToNetwork = true
                        return true
                    }
                }
                // When there is no candidate, the current binding and flags are left untouched.
                return false
            }
            else -> {
                // Any other mode, including NONE, unbinds and reports success.
                connectivityManager?.bindProcessToNetwork(null)//不可用  默认网络
                return true
            }
        }

    }

    private fun registerWifiCallback(): Boolean{
        // Requests any Wi-Fi transport without requiring the internet capability, so LAN-only
        // access points also reach these callbacks.
        val network = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        try {
            // Exceptions from requestNetwork are printed and turned into false, which makes init
            // return false.
            connectivityManager?.requestNetwork(
                network,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        for (wifiObserver in wifiObservers){
                            wifiObserver.onAvailable()
                        }
                        val networkCapabilities = connectivityManager?.getNetworkCapabilities(
                            network
                        )
                        val isExcellent = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        Logger.i("NetworkManager", "Wifi onAvailable NET_CAPABILITY_VALIDATED： $isExcellent")
                        // With null capabilities the network is neither listed nor bound.
                        if (networkCapabilities != null) {
                            // The entry is labelled internet Wi-Fi only if the system validated it
                            // and the ping succeeds; the ping blocks this callback for its whole
                            // run. Otherwise the entry is kept as a device network with
                            // networkAvailable false.
                            if ( networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) && hasInternetAccess())//连上外网 为网络
                                networkStates.add(NetworkState(network, NETWORK_WIFI,true))
                            else{
                                networkStates.add(NetworkState(network, NetworkStatus.CONNECT_DEVICE,false))
                            }
                            // Re-applies the stored target so that a newly arrived entry can be
                            // bound right away.
                            updateState(currentState)
                        }
                        Logger.i("NetworkManager", "Wifi onAvailable netListSize${networkStates.size}")

                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        val isExcellent = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        Logger.i("NetworkManager", "Wifi onCapabilitiesChanged $isExcellent")
                        // Unlike onAvailable, this relabelling uses only the validated flag, with
                        // no ping, and it does not rebind; the new label takes effect at the next
                        // updateState.
                        for (networkState in networkStates){
                            if (network == networkState.network){//ignore other network
                                if (networkState.networkAvailable != isExcellent){//ignore duplicate network status
                                    networkState.networkAvailable = isExcellent
                                    // A validation change on a known Wi-Fi entry relabels it
                                    // NETWORK_WIFI when validated, otherwise CONNECT_DEVICE.
                                    networkState.networkType = if (isExcellent) NETWORK_WIFI else NetworkStatus.CONNECT_DEVICE
                                    Logger.i("NetworkManager", "Wifi network ability changed now is $isExcellent")
                                }
                            }
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)

                        // Removing entries during the loop is allowed because the
                        // CopyOnWriteArrayList iterator walks a snapshot of the list.
                        for (state in networkStates){
                            if(network == state.network){//ignore other network
                                // Only losing the bound entry unbinds the process, notifies device
                                // observers and resets previousState to NONE. currentState keeps
                                // the target for the next arrival.
                                if(state.isBindToNetwork){
                                    connectivityManager?.bindProcessToNetwork(null)//不可用  默认网络
                                    for (observer in deviceObservers){
                                        "onLost: ${Looper.myLooper() == Looper.getMainLooper()}"
                                        observer.onConfirm()
                                    }
                                    previousState = NONE
                                }
                                networkStates.remove(state)
                            }
                        }


                        for (wifiObserver in wifiObservers){
                            wifiObserver.onLost()
                        }
                        Logger.i("NetworkManager", "Wifi onLost netListSize${networkStates.size}")
                    }
                }
            )

        } catch (t: Exception) {//保证不发生异常
            t.printStackTrace()
            return false
        }
        return true
    }

    private fun registerCellularCallback(): Boolean {
        // Unlike the Wi-Fi request, the cellular request requires the internet capability.
        val build = NetworkRequest.Builder()
        build.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        build.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val network = build.build()
        try {
            connectivityManager?.requestNetwork(
                network,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                            // Cellular entries are always labelled NETWORK_CURRENT and available,
                            // and their arrival alone does not rebind.
                            networkStates.add(NetworkState(network, NETWORK_CURRENT,true))
                        Logger.i("NetworkManager", "Cellular onAvailable netListSize${networkStates.size}")
                    }
                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        Logger.i("NetworkManager", "Cellular onCapabilitiesChanged")

                        // updateState is re-run only for a validated change while the target is
                        // NETWORK. Internet Wi-Fi, if listed, still wins over cellular.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            if (currentState == NETWORK) {//正在连接外网 网络状态切换频繁
                                updateState(currentState)
                                Logger.i("NetworkManager", "Cellular onCapabilitiesChanged hasCapability NET_CAPABILITY_VALIDATED")
                            }
                        }
                    }


                    override fun onLost(network: Network) {
                        super.onLost(network)
                        for (state in networkStates){
                            if(network == state.network){//ignore other network
                                // Losing the bound cellular entry unbinds the process, notifies
                                // cellular observers with onConnected and resets previousState to
                                // NONE.
                                if(state.isBindToNetwork){
                                    connectivityManager?.bindProcessToNetwork(null)//不可用  默认网络
                                    for (observer in cellularObservers){
                                        observer.onConnected()
                                    }
                                    previousState = NONE
                                }
                                networkStates.remove(state)
                            }
                        }
                        Logger.i("NetworkManager", "Cellular onLost netListSize${networkStates.size}")
                    }
                }
            )

        } catch (t: Exception) {//保证不发生异常
            t.printStackTrace()
            return false
        }
        return true
    }

    private fun getWlanNeighborIps(): ArrayList<String> {
        val ips = ArrayList<String>()
        var neighbour : List<String>
        try {
            // Reads the kernel neighbour table from the ip command after it exits; on any
            // exception, the addresses collected so far are returned.
            val process = Runtime.getRuntime().exec("ip neigh show")
            process.waitFor()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line : String?
            while (reader.readLine().also { line = it } != null) {
                Logger.i("NetworkManager", "proc line info: $line")
                neighbour = line!!.split(" +".toRegex())
                if (neighbour.size >= 4 && neighbour[2] == "wlan0"){
                    ips.add(neighbour[0])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ips
    }

    private fun checkLocalIpAddresses(ipAddress: String?) {
        try {
            // Collects the host address of every local interface, IPv4 and IPv6 alike. Example: a
            // target equal to this device's own wlan address gives connectDevice false, and a null
            // target gives true.
            val enumerationNetworkInterface = NetworkInterface.getNetworkInterfaces()
            // 遍历所有的网络接口
            val localIps = ArrayList<String>()
            while (enumerationNetworkInterface.hasMoreElements()) {
                val networkInterface = enumerationNetworkInterface.nextElement()
                val enumerationIpAddress = networkInterface.inetAddresses
                // 遍历该接口下的所有 IP 地址
                while (enumerationIpAddress.hasMoreElements()) {
                    // This ipAddress shadows the parameter only inside the loop; the check after
                    // the loops uses the parameter.
                    val ipAddress = enumerationIpAddress.nextElement()
                    localIps.add(ipAddress.hostAddress)
                    Logger.d("NetworkManager", "${ipAddress.address}hostAddress: ${ipAddress.hostAddress}")
                }
            }
            //目标ip不是本机地址时视为连接设备
            connectDevice = ipAddress?.let {  !localIps.contains(ipAddress) } ?: true
        } catch (e: Exception) {
            // On failure, connectDevice keeps its previous value.
            e.printStackTrace()
        }
    }
}
