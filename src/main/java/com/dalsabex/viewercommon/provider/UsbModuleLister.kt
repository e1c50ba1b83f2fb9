/*
 * Selects menu entries by the provider's runtime type. A UsbModuleImpl supplies getPseudoBeans, a
 * UsbThermometryModule supplies menuItems, and any other type yields a new empty list.
 */
package com.dalsabex.viewercommon.provider

import com.dalsabex.modulelib.ModuleInfoProvider
import com.dalsabex.viewercommon.result.display.PseudoBean
import com.dalsabex.viewercommon.result.usb.UsbModuleImpl
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule

/**
 * 加载不同的UsbModule里的MenuItem
 */
object UsbModuleLister {
    fun listModules(usbModuleApi: ModuleInfoProvider): List<PseudoBean> {
        // The type checks run in order, so the first matching type decides the result.
        return if (usbModuleApi is UsbModuleImpl) {
            usbModuleApi.getPseudoBeans()
        } else if(usbModuleApi is UsbThermometryModule){
            usbModuleApi.menuItems
        }else {
            arrayListOf()
        }
    }
}
