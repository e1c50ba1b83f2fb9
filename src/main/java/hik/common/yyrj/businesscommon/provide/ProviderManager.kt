/*
 * Holds one shared, nullable ProviderTag slot, reached through a lazily created singleton whose
 * creation is synchronized.
 */
package hik.common.yyrj.businesscommon.provide

class ProviderManager {

    var provider: ProviderTag? = null

    companion object {
        val INSTANCE: ProviderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProviderManager()
        }
    }
}
