/*
 * Declares the camera operations that OnlineRepoImpl implements; all of them except getPseudoColor
 * return LiveData of Event-wrapped Resource values.
 */
package hik.business.yyrj.tvisiononline.data.online

import androidx.lifecycle.LiveData

import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.DataResource as Resource

import hik.common.yyrj.businesscommon.entry.LoginInfoModel

interface OnlineRepository {
    fun loginDevice(loginInfoModel: LoginInfoModel): LiveData<Event<Resource<LoginInfoModel>>>
    fun adjusting(userId: Int, channelNo: Int): LiveData<Event<Resource<OnlineSettingEntity>>>

    fun getDeviceInfo(
        userId: Int,
        channelNo: Int
    ): LiveData<Event<Resource<OnlineSettingEntity>>>

    fun getPseudoColor(userId: Int, channelNo: Int)
    /**
     * onlineRequest pairs the desired values with the command naming the single field to change;
     * in OnlineRepoImpl the entity's other fields are not sent.
     */
    fun updateDevice(
        userId: Int,
        channelNo: Int,
        onlineRequest: Pair<OnlineSettingEntity, OnlineCommand>
    ): LiveData<Event<Resource<OnlineSettingEntity>>>
}
