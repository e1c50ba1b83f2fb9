/*
 * Application-scoped ViewModel that only creates a CompositeDisposable and an empty
 * MutableLiveData of Resource when constructed, and exposes no members of its own.
 */
package com.hikvision.thermal.presentation.setting.h3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.hikvision.thermal.data.Resource
import io.reactivex.disposables.CompositeDisposable

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables: CompositeDisposable
    private var resourceLiveData: MutableLiveData<Resource<*>?> = MutableLiveData()

    init {
        disposables = CompositeDisposable()
    }

    companion object
}
