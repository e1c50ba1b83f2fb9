/*
 * Backs the device search screen by starting and stopping SADP discovery through
 * SearchDeviceRepository. It also exposes binding properties derived from searchState and the
 * devices list. Changing searchState calls notifyChange, which refreshes every derived getter at
 * once, so colours, icon, text and visibility flags follow the current state. Stopping runs on the
 * IO scheduler, and failures come back on the main thread through stopResult.
 */
package com.hikvision.thermal.presentation.searchandlogin

import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.hikvision.thermal.R
import com.hikvision.thermal.data.search.SearchDeviceRepository
import com.hikvision.thermal.presentation.bindingadapters.BindableViewModel
import com.hikvision.thermal.presentation.widget.RippleStatus
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.login.SADPDevice
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel(private val deviceRepository: SearchDeviceRepository) :
    BindableViewModel() {

    private val disposables = CompositeDisposable()
    
    val resultLiveData = MutableLiveData<Unit>()

    /**
     * Only reassigning the list goes through this setter; adding to it in place notifies no
     * binding.
     */
    var devices = mutableListOf<SearchedDeviceItem>()
        set(value) {
            field = value
            // data-binding property id
            notifyPropertyChanged(5)
        }

    @get:Bindable
    var searchState: RippleStatus = RippleStatus.Searching
        set(value) {
            field = value
            notifyChange()
        }
    /**
     * Searching maps to the flavor colour; Success and Failed share the result colour.
     */
    @get:Bindable
    val rippleColor: Int
        get() =
            when (searchState) {
                RippleStatus.Searching -> R.color.flavor_ripple_color
                RippleStatus.Success, RippleStatus.Failed -> R.color.result_ripple_color
            }
    /**
     * Same mapping as rippleColor.
     */
    @get:Bindable
    val rippleColorTint: Int
        get() =
            when (searchState) {
                RippleStatus.Searching -> R.color.flavor_ripple_color
                RippleStatus.Success, RippleStatus.Failed -> R.color.result_ripple_color
            }
    @get:Bindable
    val stateIcon: Int
        get() =
            when (searchState) {
                RippleStatus.Searching -> R.drawable.icon_search
                RippleStatus.Success -> R.drawable.img_correct
                RippleStatus.Failed -> R.drawable.img_fauls
            }
    @get:Bindable
    val actionText: Int
        get() =
            when (searchState) {
                // Success and Failed both offer to search again.
                RippleStatus.Searching -> R.string.KeepDeviceAndAppToCommonNetwork
                else -> R.string.SearchAgain
            }
    /**
     * True only while searching, or after success, with at least one device. Failed hides the list
     * even if devices remain.
     */
    @get:Bindable
    val hasDevices: Boolean
        get() =
            (searchState == RippleStatus.Success || searchState == RippleStatus.Searching) && devices.size > 0
    @get:Bindable
    val isFailed: Boolean
        get() =
            when (searchState) {
                RippleStatus.Failed -> true
                else -> false
            }
    /**
     * Always the opposite of isFailed.
     */
    @get:Bindable
    val isNotFailed: Boolean
        get() =
            when (searchState) {
                RippleStatus.Failed -> false
                else -> true
            }

    private val keyword: ObservableField<String> = ObservableField()

    private val sadpDeviceResult = MutableLiveData<Resource2<Pair<SADPDevice, Int>>>()

    val stopResult = MutableLiveData<Event<Resource2<Boolean>>>()
    
    /**
     * Passes setupNetwork to the repository unchanged. Found devices arrive as Event-wrapped pairs
     * in the returned LiveData.
     */
    fun startSadp(setupNetwork: Boolean): Outcome<MutableLiveData<Event<Pair<SADPDevice, Int>>>> {
        return deviceRepository.start(setupNetwork)
    }
    
    fun stopSearch() {
        // Completion posts nothing. Only an error is wrapped into stopResult, which observeOn sets
        // on the main thread.
        deviceRepository.stopSADP()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : CompletableObserver {
                    override fun onComplete() {
                        
                    }
    
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
    
                    override fun onError(e: Throwable) {
                        stopResult.value = Event(Resource2.error(e))
                    }
                }
            )
    }

    companion object
}
