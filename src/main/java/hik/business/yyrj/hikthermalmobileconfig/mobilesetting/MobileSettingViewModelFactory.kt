/*
 * Supplies the ViewModels of the mobile settings screens from one process-wide factory.
 * getInstance builds the factory lazily under a class-level lock, giving it a
 * ThermalConfigRepository that runs on AsyncTask.THREAD_POOL_EXECUTOR. Every ViewModel this
 * factory creates shares that one repository. Only the Application passed on the first call is
 * kept, and later arguments are ignored.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.tempunit.TemperatureUnitViewModel
import hik.business.yyrj.hikthermalmobileconfig.repository.ThermalConfigRepository
import java.util.concurrent.Executor

class MobileSettingViewModelFactory(
    private val application: Application,
    private val mobileConfigRepository: ThermalConfigRepository
) : ViewModelProvider.NewInstanceFactory() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: MobileSettingViewModelFactory? = null

        fun getInstance(application: Application): MobileSettingViewModelFactory {
            // Double Check to promise the Singleton factory
            if (INSTANCE == null) {
                synchronized(MobileSettingViewModelFactory::class.java) {
                    val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
                    if (INSTANCE == null) {
                        val mobileConfigRepository = ThermalConfigRepository(executor)
                        INSTANCE = MobileSettingViewModelFactory(
                            application,
                            mobileConfigRepository
                        )
                    }
                }
            }
            return INSTANCE!!
        }
    }

    /**
     * isAssignableFrom matches when modelClass is the given class or a supertype of it, so a
     * request for ViewModel itself gets a ThermalMobileSettingViewModel. Any unmatched class
     * throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel = when {
            modelClass.isAssignableFrom(ThermalMobileSettingViewModel::class.java) -> {
                ThermalMobileSettingViewModel(application, mobileConfigRepository)
            }
            modelClass.isAssignableFrom(TemperatureUnitViewModel::class.java) -> {
                TemperatureUnitViewModel(mobileConfigRepository)
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
        }
        // The unchecked cast holds because the branch chosen above has already checked that the
        // built object fits modelClass.
        return viewModel as T
    }
}
