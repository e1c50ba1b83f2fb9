/*
 * Holds screen state for an album item view: a photo list wrapped in a Resource, a title, a
 * loading flag, and landscape and full-screen flags read through data binding. Each flag setter
 * stores its value and then notifies BR._all, so every bound expression re-reads, including the
 * derived isLandscapeWindowed. Many fields are set up only with defaults for point temperature
 * display. When the ViewModel is cleared, the flags on each photo item are reset.
 */
package hik.service.yyrj.thermalalbum.presentation.common.viewmodel

import android.content.Context
import android.util.SparseArray
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import app.thermal.album.data.AlbumRepository
import app.common.data.cache.CacheManager
import com.common.base.util.log.Logger
import com.dalsabex.thermallib.OlmtOutput
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2 as Resource
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.pm.service.albumlib.BR
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel as AlbumPhotoViewModel
import hik.service.yyrj.thermalalbum.presentation.ObservableViewModel

class AlbumItemViewModel(
    private val application: Context,
    private val albumRepository: AlbumRepository
) : ObservableViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Its value is null until a Resource is posted, and the private setter means only this class
     * can replace the LiveData object.
     */
    var photos = MutableLiveData<Resource<ObservableArrayList<AlbumPhotoViewModel>>>()
        private set
    var title: ObservableField<String> = ObservableField()
        private set
    /**
     * Starts as true, so a loading state shows before any result arrives.
     */
    var loading = ObservableBoolean(true)
        private set

    private var items: MutableList<AlbumPhotoViewModel> = ArrayList()
    private var names: MutableList<String> = ArrayList()
    private var subtitle = ObservableField<String>()
    private var offlinePics: MutableList<OneOfflinePicInfo> = arrayListOf()
    private var tags = MutableLiveData<List<String>>()
    private var searchText = ""
    private val timeFormat = "yyyy-MM-dd HH:mm"
    private val cache = CacheManager()

    //点测温用
    private var temperatureData = floatArrayOf()
    private var maxWidth = 1080
    private var maxHeight = 810
    private var temperatureUnit = "℃"
    private var unitMode = 1
    /**
     * Absolute zero in degrees Celsius.
     */
    private val SELF_ABSOLUTE_ZERO = -273.15f
    private var olmtOutput = OlmtOutput()
    private var maxTemperature = MutableLiveData<Float>()
    var position: Int = 0
    private var temperatureVisible = MutableLiveData<Boolean>()
    /**
     * The max, min and center points each start hidden, at 0 degrees, with no position.
     */
    private var maxPointInfo: KeyPointInfo = KeyPointInfo()
    private var minPointInfo: KeyPointInfo = KeyPointInfo()
    private var centerPointInfo: KeyPointInfo = KeyPointInfo()
    private val offlineTaskResult = MutableLiveData<Event<Resource<Boolean>>>()
    private var pointDataMap: SparseArray<ThermalPointModel> = SparseArray()

    private var isFullScreenMode = false

    private var isLandscape = false

    /**
     * BR._all is notified instead of a single property because isLandscapeWindowed depends on this
     * flag and has no field of its own.
     */
    fun setLandscape(b: Boolean) {
        isLandscape = b
        notifyPropertyChanged(BR._all)
    }

    /**
     * Sets the same kind of notification as setLandscape, since changing full-screen mode also
     * changes isLandscapeWindowed.
     */
    fun setFullScreenMode(b: Boolean) {
        isFullScreenMode = b
        notifyPropertyChanged(BR._all)
    }


    /**
     * True only in landscape outside full-screen mode. For example, landscape plus full screen
     * gives false. Each read logs both flags.
     */
    val isLandscapeWindowed: Boolean
        get() = (isLandscape && !isFullScreenMode).also {
            Logger.debug(TAG, "isLandscape: $isLandscape  isFullScreenMode: $isFullScreenMode")
        }


    fun isFullScreenMode() = isFullScreenMode


    /**
     * Puts every photo item back to collapsed, visible and inactive. If photos has no value or its
     * data is null, the safe calls skip the loop.
     */
    override fun onCleared() {
        super.onCleared()
        photos.value?.data?.forEach {
            it.expanded.set(false)
            it.visible.set(true)
            it.active.set(false)

        }
    }

    /**
     * Mutable holder for one key point. Its defaults are hidden, 0 degrees and no position.
     */
    data class KeyPointInfo(
        var isShow: Boolean = false,
        var temperature: Float = 0f,
        var point: PointViewPosition? = null
    )

    companion object {
        private const val TAG = "AlbumHorizontalViewModel"
    }
}
