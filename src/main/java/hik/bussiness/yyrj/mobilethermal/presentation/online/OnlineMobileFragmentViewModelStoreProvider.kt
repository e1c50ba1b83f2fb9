/*
 * Lazy ViewModelStore producer: each call asks the owner producer again and returns that owner's
 * store, so the owner is not fixed at construction.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OnlineMobileFragmentViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
