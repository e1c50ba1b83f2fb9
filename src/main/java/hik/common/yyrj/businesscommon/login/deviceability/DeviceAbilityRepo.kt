/*
 * Source of device abilities, where getDeviceAbility delivers a CAMERAPARA as a one-shot Event
 * over loading, success or error.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.lifecycle.LiveData

import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.CAMERAPARA

interface DeviceAbilityRepo {

    fun getDeviceAbility(channel: Int, zoom: Int): LiveData<Event<DataResource<CAMERAPARA>>>

    fun getDeviceAbilityTest(channel: Int, type: Int)
}
