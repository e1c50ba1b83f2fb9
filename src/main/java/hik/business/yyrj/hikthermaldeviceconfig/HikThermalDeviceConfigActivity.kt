/*
 * Sets up the device configuration screen. It binds the layout, initializes the file downloader,
 * and builds a navigation host whose start screen gets its arguments from the launching Intent.
 * The host is added only on a fresh start, because after recreation the fragment manager restores
 * it. A nested listener only logs download progress, completion and errors for the firmware file.
 */
package hik.business.yyrj.hikthermaldeviceconfig

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.common.base.util.log.Logger
import hik.business.yyrj.hikthermaldeviceconfig.binding.ActivityConfigBaseBinding
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.HikThermalDeviceSettingFragment
import hik.common.yyrj.businesscommon.BaseActivity
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask
import com.liulishuo.filedownloader.FileDownloadListener as DownloadListener
import com.liulishuo.filedownloader.FileDownloader as Downloader

/**
 * Hosts the device settings (a navigation graph: the settings fragment, then the face thermometry
 * page); the launching Intent must carry all four extras read in onCreate.
 */
class HikThermalDeviceConfigActivity : BaseActivity() {
    /**
     * A single listener instance is created for each activity.
     */
    private var downloadListener: DownloadListener = FirmwareDownloadListener()

    /**
     * pending, paused and warn are left empty, so those events are silently ignored.
     */
    class FirmwareDownloadListener : DownloadListener() {
        override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {

        }

        override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {

        }

        override fun completed(task: DownloadTask?) {
            Logger.d("HikThermalDeviceConfigActivity", "completed")
        }

        override fun error(task: DownloadTask?, throwable: Throwable?) {
            Logger.d("HikThermalDeviceConfigActivity", "firmware download error:${throwable}")
        }

        override fun warn(task: DownloadTask?) {

        }

        // Example: 512 of 2048 bytes logs 25. If totalBytes is 0, the float division gives
        // infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
        override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
            Logger.d(
                "HikThermalDeviceConfigActivity",
                "firmware download progress:" + (soFarBytes.toFloat() / totalBytes * 100).toInt()
            )
        }
    }

    private val firmwareUrl =
        "http://firmware.example/device/84/8f/848f6854-aca3-11e7-9de8-000c29629af8/digicap.dav"
    private val firmwarePath = "/storage/emulated/0/thermal/firmware/848f6854aca311e79de8000c29629af8_digicap.zip"
    private val apkUrl = "http://cdn.llsapp.com/android/LLS-v4.0-595-20160908-143200.apk"

    /**
     * The downloader has to be set up before any download is started. onCreate calls this before
     * the fragments are created.
     */
    private fun initSdk() {
        Downloader.setup(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityConfigBaseBinding>(
            this,
            R.layout.activity_hik_thermal_device_config
        )

        // Gives the binding a lifecycle owner so its LiveData expressions update while the
        // activity is active.
        binding.setLifecycleOwner(this)
        initSdk()

        // Every extra is force-unwrapped, so launching without device_name, deviceTypeDescription,
        // login_info or device_type throws NullPointerException. The settings screen starts the
        // graph, which also holds the face thermometry page it opens.
        val host = NavHostFragment.create(
            R.xml.nav_device_config,
            HikThermalDeviceSettingFragment.factory.arguments(
                intent.getStringExtra("device_name")!!,
                intent.getStringExtra("deviceTypeDescription")!!,
                intent.getParcelableExtra<LoginInfoModel>("login_info")!!,
                intent.getParcelableExtra<ThermalDeviceType>("device_type")!!
            )
        )
        // On recreation the fragment manager restores the existing host, so adding it again would
        // leave two hosts in the container. setPrimaryNavigationFragment lets the host's own back
        // stack handle the back button before the activity closes.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, host)
            .setPrimaryNavigationFragment(host)
            .commit()

    }

    companion object
}
