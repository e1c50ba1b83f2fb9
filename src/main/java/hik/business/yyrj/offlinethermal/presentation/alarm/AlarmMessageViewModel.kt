/*
 * Keeps the alarm list of one device and the detail of one alarm, both read from Realm
 * AlarmInfoRealm records. loadAlarms queries on an io thread, copies each record into an
 * AlarmMessageItem, stores the list in alarms and posts success or error to alarmsState on the
 * main thread. loadAlarmDetail runs synchronously on the caller's thread and fills the observable
 * texts, both image byte arrays and time for alarmId. Deletions go through deleteAlarmRecord from
 * the base class, then drop the matching item from alarms. initDeviceSerial must run before
 * loadAlarms, since loadAlarms reads the lateinit deviceSerial.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hik.business.yyrj.offlinethermal.data.alarm.AlarmInfoRealm
import hik.business.yyrj.offlinethermal.data.alarm.RealmManager
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ktx.formatOneDecimal
import hik.common.yyrj.businesscommon.ktx.unitSymbol
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class AlarmMessageViewModel : BaseAlarmViewModel() {

    var alarmId: String? = null
    var alarms: MutableList<AlarmMessageItem> = arrayListOf()
    private val _alarmsState = MutableLiveData<Resource2<List<AlarmMessageItem>>>()
    val alarmsState: LiveData<Resource2<List<AlarmMessageItem>>> get() = _alarmsState
    val resultState = MutableLiveData<Event<String>?>()
    val temperatureText = ObservableField<String>()
    val ruleTemperatureText = ObservableField<String>()
    /**
     * Both image arrays start empty and keep their last value when the matching png file is
     * absent.
     */
    var temperatureImage = ByteArray(0)
    var ruleImage = ByteArray(0)
    var time = ""

    // 删除线程中列表item
    fun removeAlarm(alarmId: String) {
        alarms.find {
            it.alarmId == alarmId
        }?.let {
            alarms.remove(it)
        }
        // Posts the same alarms list even when no item matched, so observers always get a new
        // success value.
        _alarmsState.value = Resource2.success(alarms)
    }

    //加载单个告警数据
    fun loadAlarmDetail() {
        // Nothing happens when alarmId is null; when no record matches, all detail fields keep
        // their previous values.
        alarmId?.let { alarmId ->
            val realm = RealmManager.instance.getRealm()

            realm.where(AlarmInfoRealm::class.java).equalTo("alarmId", alarmId).findFirst()
                .let { alarm ->
                    if (alarm != null) {
                        // The text is the one-decimal formatted value followed by the unit symbol
                        // derived from thermomertryUnit converted to Int.
                        temperatureText.set(alarm.currentTemperature.formatOneDecimal() + alarm.thermomertryUnit.toInt().unitSymbol())
                        ruleTemperatureText.set(alarm.ruleTemperature.formatOneDecimal() + alarm.thermomertryUnit.toInt().unitSymbol())
                        val scopedStorageManager = ScopedStorageManager.getInstance()
                        //温度图
                        File(scopedStorageManager.getPicDir(), "$alarmId.png")
                            .let { pngFile ->
                                if (pngFile.exists()) {
                                    pngFile.inputStream().use { temperatureImage = it.readBytes() }
                                }
                            }

                        //红外图
                        File(scopedStorageManager.getThermalPicDir(), "$alarmId.png")
                            .let { pngFile ->
                                if (pngFile.exists()) {
                                    pngFile.inputStream().use { ruleImage = it.readBytes() }
                                }
                            }
                        time = alarm.time
                    }
                }
            realm.close()
        }
    }

    //删除告警
    fun deleteAlarm(alarmId: String) {
        // Removes the record from Realm first, then the first matching item in memory; no new
        // alarmsState value is posted here, unlike deleteCurrentAlarm.
        deleteAlarmRecord(alarmId)
        alarms.find {
            it.alarmId == alarmId
        }?.let {
            alarms.remove(it)
        }
    }

    //删除当前告警
    fun deleteCurrentAlarm() {
        val id = alarmId ?: return
        deleteAlarmRecord(id)
        removeAlarm(id)
    }

    //加载告警
    fun loadAlarms() {
        Observable.create<List<AlarmMessageItem>> { emitter ->
            try {
                val realm = RealmManager.instance.getRealm()
                val result =
                    realm.where(AlarmInfoRealm::class.java).equalTo("deviceSerial", deviceSerial)
                        .findAll()
                val items = ArrayList<AlarmMessageItem>()
                for (alarm in result) {
                    val item = AlarmMessageItem().apply {
                        this.alarmId = alarm.alarmId
                        this@AlarmMessageViewModel.deviceSerial = alarm.deviceSerial
                        // 可能有浮点数点后数字不定的问题
                        currentTemperature = alarm.currentTemperature.formatOneDecimal()
                        ruleTemperature = alarm.ruleTemperature.formatOneDecimal()
                        time = alarm.time
                        read = alarm.read
                        thermometryUnit = alarm.thermomertryUnit
                    }
                    items.add(item)
                }
                // Results come back in Realm's order and are reversed, so records A, B, C become
                // C, B, A.
                items.reverse()
                // alarms gets its own copy, so later removals from it do not change the list
                // already emitted.
                this.alarms = ArrayList<AlarmMessageItem>().apply {
                    addAll(items)
                }
                realm.close()
                emitter.onNext(items)
            } catch (e: Exception) {
                e.printStackTrace()
                // Only the message is kept; the original exception type is lost in the error
                // Resource2.
                emitter.onError(Throwable(e.message))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<List<AlarmMessageItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored in the base class's disposables so the subscription can be
                        // disposed with the others.
                        disposables.add(d)
                    }

                    override fun onNext(t: List<AlarmMessageItem>) {
                        _alarmsState.value = Resource2.success(t)
                    }

                    override fun onError(e: Throwable) {
                        _alarmsState.value = Resource2.error(e)
                    }

                    override fun onComplete() {
                    }
                }
            )

    }


}
