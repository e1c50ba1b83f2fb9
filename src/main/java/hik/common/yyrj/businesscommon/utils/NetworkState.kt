/*
 * Holds one tracked network for NetworkManager: the Network handle, its label, whether it counted
 * as available, and whether the process is bound to it; all but the handle are changed in place.
 */
package hik.common.yyrj.businesscommon.utils

import android.net.Network

class NetworkState( val network: Network,var networkType: NetworkStatus,var networkAvailable: Boolean,var isBindToNetwork: Boolean = false) {
    /**
     * Equality and hashCode cover all four fields, so an entry's hash changes whenever it is
     * relabelled or bound; !== on the enum label compares constants.
     */
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other !is NetworkState) return false
        if (network != other.network) return false
        if (networkType !== other.networkType) return false
        if (networkAvailable != other.networkAvailable) return false
        if (isBindToNetwork != other.isBindToNetwork) return false
        return true
    }

    override fun hashCode(): Int{
        var result = network.hashCode()
        result = 31 * result + networkType.hashCode()
        result = 31 * result + if (networkAvailable) 1 else 0
        result = 31 * result + if (isBindToNetwork) 1 else 0
        return result
    }

    override fun toString(): String{
        return "NetworkState(network=" + network + ", networkType=" + networkType + ", networkAvailable=" + networkAvailable + ", isBindToNetwork=" + isBindToNetwork + ")"
    }

}
