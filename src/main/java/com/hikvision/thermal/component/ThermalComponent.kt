/*
 * Dagger component built from AppModule: the builder takes the Application instance before
 * build(), and the resulting component injects into ThermalApp.
 */
package com.hikvision.thermal.component

import android.app.Application
import com.hikvision.thermal.ThermalApp
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [AppModule::class]
)
interface ThermalComponent {
    fun inject(app:ThermalApp)

    @Component.Builder
    interface Builder {
        fun build():ThermalComponent

        @BindsInstance
        fun application(application: Application):Builder
    }
}
