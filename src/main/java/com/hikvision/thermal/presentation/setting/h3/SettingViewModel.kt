package com.hikvision.thermal.presentation.setting.h3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.y
import com.hikvision.thermal.data.Resource
import h.a.v.a

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables: a
    private var resourceLiveData: y<Resource<*>?> = y()

    init {
        // One composite is created per ViewModel.
        disposables = a()
    }

    companion object
}
