/*
 * Supplies the device configuration screens' ViewModels from one factory shared across the
 * process. getInstance builds it once with three repositories that all run on
 * AsyncTask.THREAD_POOL_EXECUTOR, plus the SadpDeviceStore singleton. Every ViewModel made
 * afterwards reuses those objects. create matches the requested class and passes in only the
 * dependencies that ViewModel takes.
 */
package hik.business.yyrj.hikthermaldeviceconfig

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FaceSettingRepository
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FaceSettingViewModel
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FirmwareUpdateViewModel
import hik.business.yyrj.hikthermaldeviceconfig.thermaldownload.DownloadViewModel
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateRepository
import hik.business.yyrj.hikthermaldeviceconfig.thermalupdate.UpdateRepositoryImpl
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.deviceupdate.DeviceUpdateInfoViewModel
import hik.common.yyrj.businesscommon.login.LoginRepository

@Suppress("UNCHECKED_CAST")
class DeviceConfigViewModelFactory private constructor(
    private val application: Application,
    private val thermalUpdateRepository: UpdateRepository,
    private val loginRepository: LoginRepository,
    private val deviceSettingRepository: FaceSettingRepository,
    private val userRepository: SadpDeviceStore,
) : ViewModelProvider.NewInstanceFactory() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: DeviceConfigViewModelFactory? = null

        /**
         * Uses double-checked locking: the second null check inside the lock ensures only one
         * factory is ever built, even when threads race on the first call. Once an instance
         * exists, any later application argument is ignored.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(DeviceConfigViewModelFactory::class.java) {
                // The three repositories share one executor, so their background work runs in the
                // same pool.
                instance ?: DeviceConfigViewModelFactory(
                    application,
                    UpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR),
                    LoginRepository(AsyncTask.THREAD_POOL_EXECUTOR),
                    FaceSettingRepository(AsyncTask.THREAD_POOL_EXECUTOR),
                    SadpDeviceStore.getInstance()
                ).also {
                    instance = it
                }
            }
    }


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The first matching branch wins. A branch matches when the requested class is the listed
        // class or one of its supertypes. Unknown classes throw IllegalArgumentException.
        return when {
            // This ViewModel and DownloadViewModel are built without any dependencies.
            modelClass.isAssignableFrom(DeviceUpdateInfoViewModel::class.java) -> DeviceUpdateInfoViewModel()
            modelClass.isAssignableFrom(DownloadViewModel::class.java) -> DownloadViewModel()
            // FirmwareUpdateViewModel is the only one here that receives the update repository,
            // the device store and the Application together.
            modelClass.isAssignableFrom(FirmwareUpdateViewModel::class.java) -> FirmwareUpdateViewModel(
                thermalUpdateRepository,
                userRepository,
                application
            )
            modelClass.isAssignableFrom(DeviceSettingViewModel::class.java) -> DeviceSettingViewModel(
                loginRepository
            )
            modelClass.isAssignableFrom(FaceSettingViewModel::class.java) -> FaceSettingViewModel(
                deviceSettingRepository
            )
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
