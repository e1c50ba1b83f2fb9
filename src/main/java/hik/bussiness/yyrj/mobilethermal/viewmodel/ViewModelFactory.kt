/*
 * Builds the app's view models from one shared set of data sources. getInstance lazily creates a
 * single factory that owns an album repository, an output holder, a device repository and a USB
 * repository. create picks the view model by the requested class and hands each view model only
 * the dependencies it needs. So every view model made through this factory shares the same
 * repository instances.
 */
package hik.bussiness.yyrj.mobilethermal.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.AlbumRepositoryImpl
import hik.bussiness.yyrj.mobilethermal.device.HCTypeCRepository
import hik.bussiness.yyrj.mobilethermal.device.ThermalCameraRepositoryImpl
import hik.bussiness.yyrj.mobilethermal.offline.OfflineViewModel
import hik.bussiness.yyrj.mobilethermal.output.OutputHolder
import hik.bussiness.yyrj.mobilethermal.output.ThermalOutputSource
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel
import hik.common.yyrj.businesscommon.usb.HcusbApiImpl
import hik.common.yyrj.businesscommon.usb.HcusbRepository
import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel

class ViewModelFactory private constructor(
    private val application: Application,
    private val dataSource: AlbumRepository,
    private val localRepository: ThermalOutputSource,
    private val repository: HCTypeCRepository,
    private var useCase: HcusbRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The candidates are checked in order. isAssignableFrom is true when the requested class is
     * the listed view model or one of its supertypes, so asking for ViewModel itself yields an
     * OfflineViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel
        viewModel = if (modelClass.isAssignableFrom(OfflineViewModel::class.java)) {
            OfflineViewModel(application, localRepository)
        } else if (modelClass.isAssignableFrom(OnlineViewModel::class.java)) {
            OnlineViewModel(application, dataSource, repository, useCase)
        } else if (modelClass.isAssignableFrom(AlbumListViewModel::class.java)) {
            AlbumListViewModel(application, dataSource)
        } else {
            // Any other class ends here, including subclasses of the listed view models.
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
        // This unchecked cast holds because each branch builds an instance assignable to
        // modelClass.
        return viewModel as T
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ViewModelFactory? = null
        fun getInstance(application: Application): ViewModelFactory {
            // Double-checked locking so only one factory is created.
            if (INSTANCE == null) {
                synchronized(ViewModelFactory::class.java) {
                    // Re-checking inside the lock stops a thread that waited on the lock from
                    // building a second factory.
                    if (INSTANCE == null) {
                        val dataSource =
                            AlbumRepositoryImpl()
                        val localRepository = OutputHolder()
                        val thermalCameraRepository = ThermalCameraRepositoryImpl()
                        // The device and USB repositories both run their work on AsyncTask's
                        // shared thread pool.
                        val repository =
                            HCTypeCRepository(thermalCameraRepository, AsyncTask.THREAD_POOL_EXECUTOR)
                        val api = HcusbApiImpl()
                        val useCase = HcusbRepository(api, AsyncTask.THREAD_POOL_EXECUTOR)

                        // Only the first caller's Application is kept; later calls with any
                        // Application get this same instance.
                        INSTANCE = ViewModelFactory(
                            application, dataSource,localRepository, repository, useCase
                            )
                    }
                }
            }

            return INSTANCE!!
        }
    }
}
