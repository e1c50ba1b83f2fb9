/*
 * Builds the USB module data layer: a UsbModuleRepository from a ModuleInfoProvider, then a
 * ViewModel factory that wraps that repository.
 */
package com.dalsabex.viewercommon.provider

import androidx.lifecycle.ViewModelProvider
import com.dalsabex.modulelib.ModuleInfoProvider
import com.dalsabex.viewercommon.UsbModuleRepository

/**
 * 数据层
 */
object RepositoryModule {
    fun provideUsbModuleRepository(api: ModuleInfoProvider) = UsbModuleRepository(api)

    /**
     * Each call creates a new factory around the repository it is given.
     */
    fun provideUsbModuleVMProviderFactory(repository: UsbModuleRepository): ViewModelProvider.Factory {
        return RepositoryViewModelFactory(repository)
    }
}
