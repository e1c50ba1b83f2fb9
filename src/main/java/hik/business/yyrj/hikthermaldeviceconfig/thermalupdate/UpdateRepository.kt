/*
 * Defines device firmware-upgrade operations: closing an upgrade, running one from a file with
 * login details, and reading the firmware code list. Each returns LiveData of an Event-wrapped
 * DataResource.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

import androidx.lifecycle.LiveData

import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.ktx.FirmwareCodeList

interface UpdateRepository {

     fun closeUpgrade(): LiveData<Event<DataResource<Boolean?>>>

     fun startUpgrade(
        filePath: String,
        loginInfoModel: LoginInfoModel
    ): LiveData<Event<DataResource<UpdateModel>>>

     fun getFirmwareCodeList(userId: Int): LiveData<Event<DataResource<FirmwareCodeList>>>
}
