/*
 * Drives device login and capability loading. Calling login or requestAbility stores the model in
 * a private LiveData. The matching public result LiveData then switches to a fresh repository call
 * for that model. toDeviceAbility maps a parsed CAMERAPARA channel entry into a DeviceAbility.
 */
package com.hikvision.thermal.presentation.searchandlogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbility
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.CAMERAPARA
import io.reactivex.disposables.CompositeDisposable

class DeviceLoginViewModel(
	private val repository: LoginRepository, 
	private val deviceAbilityRepo: DeviceAbilityRepo,
	private val settingConfig: SadpDeviceStore
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val userLoginInfo = MutableLiveData<LoginInfoModel>()

    val loginResult = Transformations.switchMap(userLoginInfo) {
        repository.loginDevice(it)
    }
	
	private val abilityRequest = MutableLiveData<LoginInfoModel>()
	
	val deviceAbilityResult = Transformations.switchMap(abilityRequest) {
		// Uses the model's hanlder and channelNo; each new request replaces the previous source
		// LiveData.
		deviceAbilityRepo.getDeviceAbility(it.hanlder, it.channelNo)
	}

    var message = ""
        private set

	/**
	 * Level, zoom, fuse, palette and gear values are copied as they are. The three Boolean flags
	 * only record whether the matching element is non-null. Arguments are positional, so their
	 * order must follow the DeviceAbility constructor.
	 */
	fun toDeviceAbility(camerapara: CAMERAPARA): DeviceAbility {
		with(camerapara.channelList.channelEntry) {
			
			val brightness = brightnessLevel
			val contrast = contrastLevel
			val digitalZoom = this.digitalZoom
			val isSupportGPS = isSupportGPSControl != null
			val fuseMode = this.fuseMode
			val paletteMode = this.paletteMode
			val ffcParamClose = ffcParam != null
			val ffcLaser = laserConfig != null
			val gearRange = this.gearRange
			Logger.log("gearRange", "gearRange $gearRange")
			return DeviceAbility(
				brightness,
				contrast,
				digitalZoom,
				isSupportGPS,
				fuseMode,
				paletteMode,
				ffcParamClose,
				ffcLaser,
				gearRange
			)
			
		}
		
	}

	/**
	 * Both setters use setValue, so they must be called on the main thread.
	 */
	fun requestAbility(loginInfoModel: LoginInfoModel) {
		abilityRequest.value = loginInfoModel
	}

    fun login(loginInfoModel: LoginInfoModel) {
        userLoginInfo.value = loginInfoModel
    }
	
	companion object
}
