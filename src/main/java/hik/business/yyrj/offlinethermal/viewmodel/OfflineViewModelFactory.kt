/*
 * Builds the module's ViewModels from one process-wide factory that obtain creates lazily with
 * double-checked locking. create compares the requested class against four ViewModel types in a
 * fixed order and passes each the shared application and repositories; any other class, including
 * AlarmMessageViewModel, throws IllegalArgumentException. The repositories are constructed once,
 * inside obtain, and reused by every ViewModel this factory builds.
 */
package hik.business.yyrj.offlinethermal.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.AlbumRepositoryImpl
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel2
import hik.business.yyrj.offlinethermal.presentation.alarm.detail.AlarmDetailViewModel
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel
import hik.business.yyrj.offlinethermal.presentation.online.OnlineViewModel
import hik.business.yyrj.offlinethermal.repository.OfflineRepository
import hik.business.yyrj.offlinethermal.repository.OfflineRepositoryImpl
import hik.business.yyrj.offlinethermal.offline.remote.HcNetSDKThermalRepository
import hik.business.yyrj.offlinethermal.offline.remote.ThermalRemoteApi
import hik.common.yyrj.businesscommon.login.LoginRepository

/**
 * Factory for the ViewModels of the offline thermal module.
 *
 * Caches the application and repositories shared across the ViewModels.
 */
class OfflineViewModelFactory private constructor(
    private val application: Application,
    private val offlineRepository: OfflineRepository,
    private val alarmRepository: ThermalRemoteApi,
    private val dataSource: AlbumRepository,
    private val loginRepository: LoginRepository
) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        with(modelClass) {
            // Each branch matches when the listed class is modelClass or a subtype of it:
            // requesting ViewModel itself matches the first branch and yields an OfflineViewModel,
            // so branch order decides the result.
            when {
                isAssignableFrom(OfflineViewModel::class.java) ->
                    OfflineViewModel(application, offlineRepository)
                isAssignableFrom(OnlineViewModel::class.java) ->
                    OnlineViewModel(application, alarmRepository, dataSource, loginRepository)
                isAssignableFrom(AlarmDetailViewModel::class.java) ->
                    AlarmDetailViewModel(application)
                isAssignableFrom(AlarmMessageViewModel2::class.java) ->
                    AlarmMessageViewModel2(alarmRepository)
                else ->
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        } as T

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: OfflineViewModelFactory? = null

        /**
         * Only the first call's application is kept; later calls ignore their argument and return
         * the cached factory.
         */
        fun obtain(application: Application) =
            INSTANCE ?: synchronized(OfflineViewModelFactory::class.java) {
                INSTANCE ?: OfflineViewModelFactory(
                    application,
                    OfflineRepositoryImpl(),
                    HcNetSDKThermalRepository(),
                    AlbumRepositoryImpl(),
                    LoginRepository(AsyncTask.THREAD_POOL_EXECUTOR)
                ).also { INSTANCE = it }
            }
    }
}
