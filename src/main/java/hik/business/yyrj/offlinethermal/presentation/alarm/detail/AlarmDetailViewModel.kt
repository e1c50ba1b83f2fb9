/*
 * A view model built on BaseAlarmViewModel that gets a Realm from RealmManager's shared instance
 * when constructed. It holds observable title and description text, two byte buffers that start
 * empty, and an empty remark string.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm.detail

import android.app.Application

import androidx.databinding.ObservableField

import hik.business.yyrj.offlinethermal.data.alarm.RealmManager
import hik.business.yyrj.offlinethermal.presentation.alarm.BaseAlarmViewModel

class AlarmDetailViewModel(private val app: Application) : BaseAlarmViewModel() {
    private val realm = RealmManager.instance.getRealm()
    private var title = ObservableField<String>()
    private var description = ObservableField<String>()
    private var readWaveData = ByteArray(0)
    private var readRawData = ByteArray(0)
    private var remark = ""

    companion object
}
