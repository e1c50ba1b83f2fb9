/*
 * Holds screen state for offline thermal files: observable status and hint text, the latest
 * thermal output, a temperature array, and the lowest, highest and center point markers. Results
 * for file loading, file saving and a general success flag are each wrapped in Event and Resource2
 * and published through LiveData.
 */
package hik.bussiness.yyrj.mobilethermal.offline

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.image.BitmapYuvConverter

import io.reactivex.disposables.CompositeDisposable

import com.dalsabex.thermallib.OlmtOutput

import hik.bussiness.yyrj.mobilethermal.output.ThermalOutputSource

import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.entry.OfflineFileModel

class OfflineViewModel(application: Application, private val offlineRepository: ThermalOutputSource) :
        AndroidViewModel(application) {
    companion object

    /**
     * Absolute zero, so no valid Celsius reading is below -273.15.
     */
    private val ABSOLUTE_ZERO_IN_CELSIUS = -273.15f

    private val converter = BitmapYuvConverter()

    private var statusText: ObservableField<String> = ObservableField()
    private var hintText: ObservableField<String> = ObservableField()
    private var thermalOutput: MutableLiveData<Event<Resource2<OlmtOutput>>> = MutableLiveData()
    /**
     * Empty, with size 0, until a temperature array is assigned.
     */
    private var temperatures: FloatArray = FloatArray(0)
    /**
     * Gathers Rx subscriptions so they can be disposed together.
     */
    private var disposable = CompositeDisposable()


    private val fileLoadResult = MutableLiveData<Event<Resource2<OfflineFileModel>>>()
    private val fileSaveResult = MutableLiveData<Event<Resource2<OfflineFileModel>>>()
    private val successResult = MutableLiveData<Event<Resource2<Boolean>>>()

    // 当前最低点信息
    private var minPoint: KeyPointInfo = KeyPointInfo()

    // 当前最高点信息
    private var maxPoint: KeyPointInfo = KeyPointInfo()

    // 当前中心点信息
    private var centerPoint: KeyPointInfo = KeyPointInfo()


}
