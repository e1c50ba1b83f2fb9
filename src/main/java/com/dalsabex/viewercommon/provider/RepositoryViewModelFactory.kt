/*
 * A ViewModel factory that always builds a UsbModuleViewModel around the repository passed to its
 * constructor.
 */
package com.dalsabex.viewercommon.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsabex.viewercommon.UsbModuleRepository
import com.dalsabex.viewercommon.UsbModuleViewModel

class RepositoryViewModelFactory(
    private val repository: UsbModuleRepository,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so this factory must only be requested for UsbModuleViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return UsbModuleViewModel(repository) as T
    }
}
