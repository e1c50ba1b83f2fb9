/*
 * Dagger module that supplies the app-wide SADP device store singleton and one worker Executor,
 * the shared AsyncTask thread pool. That same Executor is passed into both the login repository
 * and the device-ability repository, so their background work runs on one pool.
 */
package com.hikvision.thermal.component

import android.os.AsyncTask
import dagger.Module
import dagger.Provides
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.login.LoginRepository
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepoImpl
import java.util.concurrent.Executor

@Module
class AppModule {
    @Provides
    fun provideBusinessCommon():SadpDeviceStore = SadpDeviceStore.getInstance()
    @Provides
    fun provideWorkerExecutor(): Executor = AsyncTask.THREAD_POOL_EXECUTOR

    @Provides
    fun provideLoginRepository(worker: Executor): LoginRepository = LoginRepository(worker)

    @Provides
    fun provideDeviceAbilityRepo(worker: Executor): DeviceAbilityRepo = DeviceAbilityRepoImpl(worker)
}
