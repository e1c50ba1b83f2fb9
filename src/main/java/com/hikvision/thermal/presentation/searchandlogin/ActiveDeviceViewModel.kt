/*
 * Activates a device with a password, either by IP or by serial number through the repository. The
 * caller first sets serialNo, ip and sadpDevice and the bound password, then calls triggerActive,
 * and activeResult reruns the matching repository call; postSuccess reports success as an Event.
 */
package com.hikvision.thermal.presentation.searchandlogin

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.navigation.findNavController
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.ui.uicommon.DebouncedClickListener

class ActiveDeviceViewModel(private val repository: LoginRepository) : ViewModel() {

    
    val loadingVisible = ObservableBoolean()
    
    val resultVisible = ObservableBoolean()
    
    val password = ObservableField<String>()
    
    val passwordHint = ObservableField<String>()

    var serialNo = ""
    
    var ip = ""
    
    /**
     * True selects activation by serial number; false or null selects activation by IP.
     */
    var sadpDevice: Boolean? = true

	private val activeTrigger = MutableLiveData<Boolean>()
	
	/**
	 * The block reads password, ip and serialNo when the trigger fires, so they must be set before
	 * triggerActive. The Boolean trigger value is ignored.
	 */
	val activeResult = Transformations.switchMap(activeTrigger) {
		Logger.info("", "ActiveViewModel serialNo:$serialNo")
		
		if (sadpDevice != true) {
			repository.activeDeviceByIpAndPassword(ip, password.get().toString())
		} else {
			repository.activeDevice(password.get().toString(), serialNo)
		}
		
	}
	
	val successResult = MutableLiveData<Event<Boolean>>()

    private val placeholderListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            TODO("not implemented")
        }
    }
	
	fun postSuccess() {
		successResult.value = Event(true)
	}

	/**
	 * Setting an equal value still counts as a new LiveData version, so every call reruns the
	 * activation.
	 */
	fun triggerActive(isChecked: Boolean) {
		activeTrigger.value = isChecked
	}
	
	fun navigateBack(view: View) {
		view.findNavController().navigateUp()
	}

	companion object
}
