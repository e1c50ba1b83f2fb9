/*
 * Receives thermometry alarms from the device SDK and saves each one as a Realm record and two
 * image files. It then publishes the alarm to the screen through LiveData. registerAlarmCallback
 * creates an AlarmCallback bound to a device serial and hands it to the repository. The SDK then
 * calls invoke, which filters and copies the native alarm data and passes it to saveAlarmRecord.
 * saveAlarmRecord uses postValue because the callback does not run on the main thread.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.sun.jna.Pointer
import com.common.base.util.log.Logger
import hik.business.yyrj.offlinethermal.data.alarm.AlarmInfoRealm
import hik.business.yyrj.offlinethermal.data.alarm.RealmManager
import hik.business.yyrj.offlinethermal.offline.remote.ThermalRemoteApi
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.ktx.currentTime
import hik.common.yyrj.businesscommon.ktx.formatOneDecimal
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class AlarmMessageViewModel2(private val repository: ThermalRemoteApi) : BaseAlarmViewModel() {

    /**
     * Wrapped in Event so each alarm is delivered as a single occurrence.
     */
    private val alarmLiveData = MutableLiveData<Event<AlarmMessageItem>>()

    /**
     * Holds a strong reference to the callback; JNA requires a callback object to stay reachable
     * while native code may still call it.
     */
    private var alarmCallback: AlarmCallback? = null

    fun getAlarmLiveData(): LiveData<Event<AlarmMessageItem>> {
        return alarmLiveData
    }

    fun registerAlarmCallback(alarmLevel: Int, serial: String) {
        alarmCallback = AlarmCallback(serial)
        // The SDK call runs on the io scheduler. Its disposable joins the shared disposables, and
        // the result is ignored.
        repository.setAlarmLevel(alarmLevel, checkNotNull(alarmCallback)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        // errors are ignored
                    }

                    override fun onSuccess(t: Boolean) {
                    }
                })
    }

    fun cancelAlarmCallback() {
        // The reference is cleared only when isOnline succeeds; on error the callback stays
        // registered and referenced.
        repository.isOnline().observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Boolean> {
            override fun onSuccess(t: Boolean) {
                alarmCallback = null
            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onError(e: Throwable) {
                // errors are ignored
            }
        })
    }

    inner class AlarmCallback(private val serial: String) : HCNetSDKByJNA.FMSGCallBack {
        override fun invoke(command: Int, alarmer: HCNetSDKByJNA.NET_DVR_ALARMER?, alarmInfo: Pointer?, bufLen: Int, buffer: Pointer?) {
            Logger.d("AlarmMessageCallBack", "AlarmMessageCallBack")
            // thermometry alarm command
            if (command == 21010) {
                val alarm = HCNetSDKByJNA.NET_DVR_THERMOMETRY_ALARM(alarmInfo)
                alarm.read()
                // Only alarms with this level and type combination are stored; all others are
                // dropped silently.
                if (alarm.byAlarmLevel.toInt() == 1 && alarm.byAlarmType.toInt() == 0) {
                    val realAlarmTemperature = alarm.fRuleTemperature
                    val currentTemperature = alarm.fCurrTemperature
                    val picLen = alarm.dwPicLen
                    val picBuff = alarm.pPicBuff
                    // Copies picLen bytes out of native memory into a Kotlin array; a null buffer
                    // or non-positive length gives an empty array instead.
                    val alarmImage = if (picBuff == null || picLen <= 0) ByteArray(0) else picBuff.pointer.getByteArray(0, picLen)
                    val thermalLen = alarm.dwThermalPicLen
                    val thermalBuff = alarm.pThermalPicBuff
                    val thermalImage = if (thermalBuff == null || thermalLen <= 0) ByteArray(0) else thermalBuff.pointer.getByteArray(0, thermalLen)
                    val thermometryUnit = alarm.byThermometryUnit
                    if (alarmImage == null && thermalImage == null) {
                        return
                    } else if (alarmImage.isEmpty() && thermalImage.isEmpty()) {
                        return
                    }
                    saveAlarmRecord(currentTemperature, realAlarmTemperature, alarmImage, thermalImage, serial, thermometryUnit)
                }
            }
        }
    }

    private fun saveAlarmRecord(currentTemperature: Float, ruleTemperature: Float, alarmImage: ByteArray, thermalImage: ByteArray, serial: String, thermometryUnit: Byte) {
        try {
            val alarmInfoRealm = AlarmInfoRealm()
            alarmInfoRealm.currentTemperature = currentTemperature
            alarmInfoRealm.ruleTemperature = ruleTemperature
            alarmInfoRealm.time = currentTime()
            alarmInfoRealm.deviceSerial = serial
            alarmInfoRealm.thermomertryUnit = thermometryUnit
            // The record's alarmId names both image files, tying the database row to its pictures.
            val alarmId = alarmInfoRealm.alarmId
            val realm = RealmManager.instance.getRealm()
            realm.executeTransaction { realm1 ->
                realm1.insert(alarmInfoRealm)
            }
            // The Realm instance is closed right after the transaction, so each alarm opens its
            // own instance.
            realm.close()
            val picDir = ScopedStorageManager.getInstance().getPicDir()
            if (!picDir.exists()) {
                // mkdir creates only the last directory level, so the parent must already exist.
                picDir.mkdir()
            }
            val alarmImageFile = File(ScopedStorageManager.getInstance().getPicDir(), alarmId.plus(".png"))
            // use closes the stream even when the write throws.
            BufferedOutputStream(FileOutputStream(alarmImageFile)).use {
                it.write(alarmImage)
                it.flush()
            }
            //保存热成像图
            val thermalPicDir = ScopedStorageManager.getInstance().getThermalPicDir()
            if (!thermalPicDir.exists()) {
                thermalPicDir.mkdir()
            }
            val thermalImageFile = File(ScopedStorageManager.getInstance().getThermalPicDir(), alarmId.plus(".png"))
            BufferedOutputStream(FileOutputStream(thermalImageFile)).use {
                it.write(thermalImage)
                it.flush()
            }
            val alarmMessage = AlarmMessageItem()
            alarmMessage.alarmId = alarmId
            alarmMessage.thermometryUnit = thermometryUnit
            alarmMessage.currentTemperature = currentTemperature.formatOneDecimal()
            alarmMessage.ruleTemperature = ruleTemperature.formatOneDecimal()
            // Both byte arrays are passed on, and the adapter uses imageBytes being empty to
            // choose which directory to load from.
            alarmMessage.imageBytes = alarmImage
            alarmMessage.thermalImageBytes = thermalImage
            alarmLiveData.postValue(Event(alarmMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("RequestAlarmMessageViewModel", "数据库操作失败")
        }
    }

    companion object

}
