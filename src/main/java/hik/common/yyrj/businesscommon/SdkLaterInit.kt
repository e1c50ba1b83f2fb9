/*
 * Starts app-wide services on a background coroutine after the application is handed over.
 * setApplication must run first, because both init paths read the lateinit application.
 * initAsVisitor sets up only the downloader, scoped storage and guide assets. initSdk also starts
 * MMKV, moves old update preferences into it, records a version value, registers the network
 * receiver and sets up the toast helper. The initialized flag lets the full path run only once.
 */
package hik.common.yyrj.businesscommon

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.utils.AssetsUtil
import hik.common.yyrj.businesscommon.utils.NetworkStateReceiver
import hik.common.ui.uicommon.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SdkLaterInit {

    private var initialized = false

    companion object {
        val INSTANCE: SdkLaterInit by lazy { SdkLaterInit() }
        @JvmStatic fun getInstance() = INSTANCE
    }

    private lateinit var application: Application
    /**
     * Must be called before initAsVisitor or initSdk, or reading application inside their
     * coroutines throws.
     */
    fun setApplication(application: Application) {
        this.application = application
    }

    /**
     * Does not set initialized, so a later initSdk still runs its full setup.
     */
    fun initAsVisitor() {
        kotlinx.coroutines.GlobalScope.launch(Dispatchers.Default) {
            // 初始化网络请求等配置
            initHttpClient()
            ScopedStorageManager.getLazyInstance().setContext(application)
            AssetsUtil.copyGuideAssets(application)
        }
    }

    @SuppressLint("CommitPrefEdits")
    fun initSdk() {
        kotlinx.coroutines.GlobalScope.launch(Dispatchers.Default) {
            if (!initialized) {
                // MMKV初始化
                MMKV.initialize(application)
                // MMKV must be initialized before migrateUpdatePrefs, which opens the default MMKV
                // instance.
                migrateUpdatePrefs()

                val prefs = application.getSharedPreferences("update", Context.MODE_PRIVATE)
                prefs.edit()
                    .putInt("versionCode1", 44)
                    .apply()
                // The log library's init stood here; Logger writes straight to android.util.Log and
                // needs none.
                // 网络组件初始化
                initHttpClient()
                // 网络状态管理初始化
                NetworkStateReceiver.register(application)
                ScopedStorageManager.getLazyInstance().setContext(application)
                initialized = true
                /* 初始化 通用toast */
                ToastUtil.getInstance().init(application)
                AssetsUtil.copyGuideAssets(application)
            }
        }
    }

    private fun initHttpClient() {
        // Both timeouts are in milliseconds, so 15000 means 15 seconds. The count adapter always
        // returns 1, so each download uses a single connection.
        com.liulishuo.filedownloader.FileDownloader.setupOnApplicationOnCreate(application)
            .connectionCreator(com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(
                com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)
            ))
            .connectionCountAdapter { _, _, _, _ -> 1 }
            .commit()
    }

    /**
     * Copies the "app_update" preferences into MMKV and then empties them. If "cropheight" holds,
     * for example, "120", the value is first rewritten under "cropHeight", so the import also
     * carries it under that key. A missing key reads as the default "0", so nothing is copied.
     */
    private fun migrateUpdatePrefs() {
        val kv = MMKV.defaultMMKV()
        val pref = application.getSharedPreferences("app_update", Context.MODE_PRIVATE)
        val cropHeightString = pref.getString("cropheight", "0")
        if (cropHeightString != "0") {
            pref.edit().putString("cropHeight", cropHeightString).apply()
        }
        // apply updates the in-memory preferences at once, so the import sees the "cropHeight"
        // entry written just before.
        kv.importFromSharedPreferences(pref)
        pref.edit().clear().apply()
    }
}
