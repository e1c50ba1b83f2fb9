/*
 * Hosts the navigation graph and, on creation, sets the theme and baseline flag, applies the saved
 * language, starts an update-info fetch for the current locale and copies four bundled assets into
 * the cache directory. While the activity is resumed, an orientation listener turns sensor angles
 * into portrait or reverse-portrait requests when auto-rotate is on. Each such switch, and each
 * window focus change, updates the container's bottom padding for a notch on devices below Android
 * P. Update results observed from onStart go to updateLocalList, and onStop notifies the view
 * model when no activity remains counted and the online fragment is shown.
 */
package com.hikvision.thermal.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.OrientationEventListener

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.hikvision.thermal.BuildConfig
import com.hikvision.thermal.R
import com.hikvision.thermal.ThermalApp
import com.hikvision.thermal.presentation.notch.NotchHelper
import com.hikvision.thermal.presentation.setting.DocumentHelpFragment

import hik.common.yyrj.businesscommon.BaseActivity

import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineMobileFragment
import hik.common.yyrj.businesscommon.deviceupdate.DeviceUpdateInfoViewModel
import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalFragment
import hik.service.yyrj.thermalalbum.util.LanguageUtil

import kotlinx.android.synthetic.main.activity_dispatch_center.*

import com.common.base.util.log.Logger
import lib.base.crash.handler.CrashHandler
import lib.device.common.data.DeviceManager
import hik.common.yyrj.businesscommon.ResultStatus as Status

import java.io.File
import java.io.FileOutputStream

class DispatchCenterActivity : BaseActivity() {
    /**
     * Created directly with the activity, so it lives exactly as long as this instance; onCreate
     * starts the fetch before onStart observes updateInfoList.
     */
    private val updateInfoViewModel = DeviceUpdateInfoViewModel()
    /**
     * Built on the first onResume and reused, enabled in onResume and disabled in onPause, so
     * sensor callbacks arrive only while the activity is in the foreground.
     */
    private var orientationListener: DeviceOrientationListener? = null

    companion object {
        private const val TAG = "DispatchCenterActivity"
    }

    // The fragment currently shown inside the navigation host
    private val currentFragment: Fragment?
        get() = dispatchCenterNaviHost.childFragmentManager.findFragmentById(R.id.dispatchCenterNaviHost)

    /**
     * The early return stops repeated sensor callbacks from re-requesting the same orientation and
     * resetting padding each time; portrait always clears the bottom padding.
     */
    private fun setPortraitOrientation() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        applyNotchPadding(withFullscreen = false)
    }

    /**
     * Mirror of setPortraitOrientation, except that this one applies the notch size as bottom
     * padding.
     */
    private fun setReversePortraitOrientation() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        applyNotchPadding(withFullscreen = true)
    }

    override fun onSupportNavigateUp(): Boolean {
        val controller = Navigation.findNavController(this, R.id.dispatchCenterNaviHost)
        return controller.navigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate but before setContentView, so the layout inflates with this
        // theme.
        setTheme(R.style.AppTheme)
        Logger.log(TAG, "activity create")
        setContentView(R.layout.activity_dispatch_center)
        // The baseline flag is handed to DeviceManager first, and the crash handler is installed
        // only when the build is not baseline.
        DeviceManager.setBaseline(BuildConfig.isBaseline)
        if (!BuildConfig.isBaseline) {
            CrashHandler.init(this)
        }
        // The result of the language change is only logged.
        val state = LanguageUtil.changeLanguage(this, DispatchCenterActivity::class.java)
        Logger.log(TAG, "language changed $state")
        // Configuration.locales exists from API 24 (N); older versions read the deprecated locale
        // field. Both branches pass the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resources = resources;
            val config = resources.configuration;
            val locale = config.locales.get(0);
            updateInfoViewModel.getUpdateInfos(locale)
        } else {
            val resources = resources;
            val config = resources.configuration;
            val locale = config.locale
            updateInfoViewModel.getUpdateInfos(locale)
        }
        // Each asset is copied synchronously on the main thread at every creation; an IOException,
        // for example from a missing asset, is not caught here and propagates out of onCreate.
        copyAssetToCache(this, "SJMZ_E7_F1_F10_0953530102.bin")
        copyAssetToCache(this, "SJMZ_E7_F1_F10_0953530102_LB.bin")
        copyAssetToCache(this, "simfang_songketong.ttf")
        copyAssetToCache(this, "digicap.dav")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * While DocumentHelpFragment is shown, every key event is forwarded to it and reported as
     * handled, so none reaches the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (currentFragment is DocumentHelpFragment) {
            (currentFragment as DocumentHelpFragment).onKeyDown(keyCode, event)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        if (orientationListener == null) {
            orientationListener = DeviceOrientationListener(this)
        }
        orientationListener?.enable()
    }

    override fun onStart() {
        super.onStart()
        // A fresh observer is registered on each onStart with this activity as owner. A null
        // getContent() is skipped, ERROR is only logged, SUCCESS with data updates the local list,
        // and any other status is ignored.
        updateInfoViewModel.updateInfoList?.observe(this@DispatchCenterActivity, Observer { event ->
            event.getContent()?.also { resource ->
                val status = resource.status
                when (status) {
                    Status.ERROR ->
                        Logger.log(TAG, "isFirmwareDownloadable is false")
                    Status.SUCCESS ->
                        resource.data?.also { data ->
                            updateInfoViewModel.updateLocalList(data)
                        }
                    else -> {
                        // do nothing
                    }
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // The view model hears about going to the background only when the counter is zero at stop
        // time and the online fragment is on screen.
        if (ThermalApp.activityCount == 0) {
            val currentFragment = currentFragment;
            if (currentFragment is OnlineMobileFragment) {
                updateInfoViewModel.appBehind()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, and the default 0 covers a missing
        // setting. With it off, padding is cleared regardless of focus. With it on, only gaining
        // focus acts: portrait or sensor-portrait clears the padding, any other requested
        // orientation applies it. Losing focus with rotation on changes nothing.
        val orientationMode = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        Logger.log(TAG, "orientation mode $orientationMode")
        if (orientationMode == 0) {
            applyNotchPadding(false)
        } else if (hasFocus) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ) {
                applyNotchPadding(false)
            } else {
                applyNotchPadding(true)
            }
        }
    }

    /**
     * Streams the asset in 1 KB chunks; a 2500-byte asset reads 1024, 1024 and 452 bytes, then -1
     * ends the loop.
     */
    private fun copyAssetToCache(context: Context, fileName: String) {
        val cacheDir = context.cacheDir
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }

        val file = File(cacheDir, fileName)
        // Deleting first ensures each launch writes a fresh copy.
        if (file.exists()) {
            file.delete()
        }

        val inputStream = context.assets.open(fileName)
        val fos = FileOutputStream(file)
        val buffer = ByteArray(1024)
        var byteCount: Int
        while (true) {
            byteCount = inputStream.read(buffer, 0, 1024)
            if (byteCount == -1) {
                break;
            } else {
                // 写数据到本地
                fos.write(buffer, 0, byteCount);
            }
        }

        Logger.log(TAG, file.length().toString());

        fos.flush();// 刷新缓冲区
        fos.close();
        inputStream.close();
    }

    private fun applyNotchPadding(withFullscreen: Boolean) {
        // From API 28 on, the method returns at once. Otherwise the checks run in order and the
        // first match wins. If none match, the padding is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return
        }
        when {
            NotchHelper.hasHuaweiNotch(this) -> NotchHelper.getHuaweiNotchSize(this).also { notch ->
                if (notch.isNotEmpty()) {
                    setContainerBottomPadding(withFullscreen, notch[1])
                }
                Logger.log(TAG, "huawei notch $notch")
            }
            NotchHelper.hasNotch(this) -> {
                val height = NotchHelper.getNotchHeight(this)
                setContainerBottomPadding(withFullscreen, height)
            }
            NotchHelper.hasNotchFeature(this) -> {
                val height = NotchHelper.getNotchHeight(this)
                setContainerBottomPadding(withFullscreen, height)
            }
            NotchHelper.isNotchDevice() -> {
                val height = NotchHelper.getNotchBottomInset(this)
                setContainerBottomPadding(withFullscreen, height)
            }
        }
    }

    private fun setContainerBottomPadding(withFullscreen: Boolean, bottomPadding: Int) {
        // True sets the given bottom padding, false resets it to 0; the other three sides keep
        // their current values.
        if (withFullscreen) {
            container.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            }
        } else {
            container.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }
    }

    /**
     * Inner so it can read currentFragment and contentResolver and call the activity's orientation
     * setters.
     */
    inner class DeviceOrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            val currentFragment = currentFragment;
            // While the album horizontal fragment is shown, sensor angles are ignored entirely.
            if (currentFragment is AlbumHorizontalFragment) {
                return
            }

            val orientationMode =
                Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
            Logger.log(TAG, "orientation mode $orientationMode")
            // With auto-rotate off, no orientation is requested.
            if (orientationMode == 0) {
                return
            }
            Logger.log(TAG, "onOrientationChanged orention:$orientation")
            // Width and height are read only for logging.
            val resources = getResources();
            val dm = resources.displayMetrics;
            val width = dm.widthPixels;
            val dm1 = resources.displayMetrics;
            val height = dm1.heightPixels;
            Logger.log(TAG, "onOrientationChanged width:$width;height:$height");
            Logger.log(TAG, "onOrientationChanged model: ${Build.MODEL}")
            // This one model uses its own bands: 45–135 requests portrait, 225–315 requests
            // reverse portrait, and everything else is ignored. Other devices use 0–44 or 316–359
            // for portrait (for example 350) and 136–224 for reverse portrait (for example 180),
            // leaving 45–135 and 225–315 alone. An unknown angle of -1 falls into no request in
            // either scheme.
            if (Build.MODEL == "SGP771") {
                if (45 <= orientation && 135 >= orientation) {
                    setPortraitOrientation();
                } else if (225 > orientation || 315 < orientation) {
                    // do nothing
                } else {
                    setReversePortraitOrientation()
                }
            } else if (orientation in 0..44 || orientation > 315) {
                setPortraitOrientation();
            } else if (orientation in 136..224) {
                Logger.log(TAG, "反向竖屏")
                setReversePortraitOrientation();
            }
        }
    }
}
