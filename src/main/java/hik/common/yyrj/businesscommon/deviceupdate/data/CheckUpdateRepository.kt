/*
 * Declares the update-check contract, which takes request URLs and returns results as LiveData
 * wrapped in Event and DataResource.
 */
package hik.common.yyrj.businesscommon.deviceupdate.data

import androidx.lifecycle.LiveData
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event

interface CheckUpdateRepository {

    /**
     * 检查升级 & 获取升级接口数据信息
     */
    fun checkUpdateList(requestUrls: List<String?>?): LiveData<Event<DataResource<List<UpdateResponse?>?>?>>

}
