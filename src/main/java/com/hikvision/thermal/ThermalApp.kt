/*
 * Starts app-wide services in a fixed order in onCreate, serves the activity injector, and keeps a
 * started-activity counter and a set of hosted screens reachable through the companion. Companion
 * helpers that read instance throw UninitializedPropertyAccessException if called before onCreate
 * assigns it.
 */
package com.hikvision.thermal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Bundle
import com.hikvision.thermal.component.ThermalAppComponent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import java.io.File

/**
 * The application: builds the Dagger graph, counts the started activities and starts the SDKs
 * once the privacy policy has been agreed to.
 */
class ThermalApp : Application(), HasAndroidInjector {

    /** Set by ThermalAppComponent through ThermalAppActivityHelper. */
    @JvmField
    var activityInjector: DispatchingAndroidInjector<Activity>? = null

    /** Screens held by the app while they live; a screen removes itself when its view goes. */
    private val hosted = mutableSetOf<Any>()

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup so the init calls below can already use instance and
        // appContext.
        instance = this
        app.storage.PrefsHelper.init(this, null, false)
        hik.business.yyrj.offlinethermal.data.alarm.RealmManager.instance.initData(this)
        // Injection fills activityInjector, which androidInjector() depends on, so it runs before
        // any activity is injected.
        ThermalAppComponent.builder().application(this).build().inject(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Counts start/stop pairs, so activityCount stays above zero while any activity is
                // started; two overlapping activities during a transition count as two.
                activityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The application is handed over even without consent, so initSdk can be called later once
        // the user agrees.
        SdkLaterInit.getInstance().setApplication(this)
        if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
            SdkLaterInit.getInstance().initSdk()
        }
    }

    /**
     * Casts the activity injector to the generic type the interface requires; if injection has not
     * run, the field is null and the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = activityInjector as AndroidInjector<Any>

    /**
     * Falls back to internal storage when external files are unavailable; the path always ends in
     * a log directory.
     */
    fun getLogPath(): String = File(getExternalFilesDir(null) ?: filesDir, "log").absolutePath

    fun getLogName(): String = "thermal.log"

    companion object {
        lateinit var instance: ThermalApp

        /** Activities between onStart and onStop. */
        var activityCount = 0

        fun appContext(): Context = instance.applicationContext

        /** USB devices attached now. */
        fun deviceCount(): Int =
            (instance.getSystemService(Context.USB_SERVICE) as UsbManager).deviceList.size

        /**
         * Returns null when the context's application is not a ThermalApp.
         */
        fun getHost(context: Context): MutableSet<Any>? = (context.applicationContext as? ThermalApp)?.hosted
    }
}
