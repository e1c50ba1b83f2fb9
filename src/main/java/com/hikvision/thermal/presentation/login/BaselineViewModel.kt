/*
 * Keeps a first-run flag and two observable flags, busy and failed, both starting false.
 */
package com.hikvision.thermal.presentation.login

import androidx.lifecycle.MutableLiveData
import com.hikvision.thermal.AppConfig
import hik.service.yyrj.thermalalbum.presentation.ObservableViewModel

class BaselineViewModel : ObservableViewModel() {
    var firstRun = true
    /**
     * Not stored; each read returns the current AppConfig.isBaseline.
     */
    val isBaseline: Boolean
        get() = AppConfig.isBaseline
    val busy     = MutableLiveData(false)
    private val failed   = MutableLiveData(false)

    companion object {

    }
}
