/*
 * A lazily created singleton whose init hands the application to SdkLaterInit at most once; every
 * later call returns at once.
 */
package hik.common.yyrj.businesscommon

import android.app.Application

/**
 * Hands the application to SdkLaterInit once, so its setup can run whenever a screen starts it.
 * The SDK setup itself is not started here: that waits for the user's consent.
 */
class AppInitializer private constructor() {

    @Volatile
    private var initialized = false

    /**
     * Synchronized so two threads calling together cannot both pass the check and hand the
     * application over twice.
     */
    @Synchronized
    fun init(application: Application) {
        if (initialized) return
        SdkLaterInit.getInstance().setApplication(application)
        initialized = true
    }

    companion object {
        private val INSTANCE by lazy { AppInitializer() }

        @JvmStatic
        fun getInstance(): AppInitializer = INSTANCE
    }
}
