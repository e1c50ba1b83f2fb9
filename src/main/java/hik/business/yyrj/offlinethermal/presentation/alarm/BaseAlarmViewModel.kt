/*
 * Provides Realm operations on AlarmInfoRealm records shared by the alarm ViewModels. A Realm
 * opened at construction serves the mark-read and clear calls, while deleteAlarmRecord opens and
 * closes its own. The device-wide calls need initDeviceSerial first, since deviceSerial is
 * lateinit.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import androidx.lifecycle.ViewModel
import hik.business.yyrj.offlinethermal.data.alarm.AlarmInfoRealm
import hik.business.yyrj.offlinethermal.data.alarm.RealmManager
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

open class BaseAlarmViewModel : ViewModel() {
    lateinit var deviceSerial: String
    /**
     * Realm instances are thread-confined, so methods using this field must run on the thread that
     * built the ViewModel.
     */
    private val realm: Realm = RealmManager.instance.getRealm()

    val disposables: CompositeDisposable = CompositeDisposable()

    fun deleteAlarmRecord(alarmId: String) {
        val realm = RealmManager.instance.getRealm()
        val result = realm.where(AlarmInfoRealm::class.java).equalTo("alarmId", alarmId).findAll()
        // The query runs before the transaction; the deletion itself needs the write transaction
        // Realm requires.
        realm.executeTransaction { result.deleteAllFromRealm() }
        realm.close()
    }

    fun initDeviceSerial(deviceSerial: String) {
        this.deviceSerial = deviceSerial
    }

    fun markAlarmRead(alarmId: String) {
        realm.executeTransaction {
            realm.where(AlarmInfoRealm::class.java)
                    .equalTo("alarmId", alarmId)
                    .findAll()
                    .forEach { it.read = true }
        }
    }

    fun markDeviceAlarmsRead() {
        realm.executeTransaction {
            realm.where(AlarmInfoRealm::class.java)
                    .equalTo("deviceSerial", deviceSerial)
                    .findAll()
                    .forEach { it.read = true }
        }
    }

    fun clearDeviceAlarms() {
        realm.executeTransaction {
            realm.where(AlarmInfoRealm::class.java)
                    .equalTo("deviceSerial", deviceSerial)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }
}
