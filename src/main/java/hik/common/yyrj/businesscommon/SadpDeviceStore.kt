package hik.common.yyrj.businesscommon

import android.content.Context
import android.content.SharedPreferences
import com.dalsabex.library.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hik.common.yyrj.businesscommon.entry.DeviceInfo
import hik.common.yyrj.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.yyrj.businesscommon.login.SADPDevice

/**
 * Process-wide store of the app's saved settings: privacy consent, guide and login choices, and the
 * device lists (devices found by SADP, device names, firmware update infos, requested permissions).
 * Kept in SharedPreferences, not MMKV, because consent is read before SdkLaterInit initialises MMKV.
 * Every getter reads the stored value again; lists are returned as fresh mutable copies that the
 * caller edits and writes back.
 */
class SadpDeviceStore private constructor() {

    companion object {
        private const val PREFS_NAME = "sadp_device_store"
        private const val KEY_PRIVACY_AGREED = "privacy_agreed"
        private const val KEY_SDK_INITIALIZED = "sdk_initialized"
        private const val KEY_FEEDBACK_PRIVACY_AGREED = "feedback_privacy_agreed"
        private const val KEY_AUTO_LOGIN = "auto_login"
        private const val KEY_GUIDE_FINISHED = "guide_finished"
        private const val KEY_USER_GUIDE_READ = "user_guide_read"
        private const val KEY_INFO_SELECTED = "info_selected"
        private const val KEY_LAST_IP_ADDRESS = "last_ip_address"
        private const val KEY_SADP_DEVICES = "sadp_devices"
        private const val KEY_DEVICE_INFOS = "device_infos"
        private const val KEY_DEVICE_UPDATE_INFOS = "device_update_infos"
        private const val KEY_REQUESTED_PERMISSIONS = "requested_permissions"

        private val INSTANCE: SadpDeviceStore by lazy { SadpDeviceStore() }

        @JvmStatic
        fun getInstance(): SadpDeviceStore = INSTANCE
    }

    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = AppContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The user's answer to the privacy dialog. */
    var isPrivacyAgreed: Boolean
        get() = prefs.getBoolean(KEY_PRIVACY_AGREED, false)
        set(value) = prefs.edit().putBoolean(KEY_PRIVACY_AGREED, value).apply()

    /** Whether the full SDK start (not the visitor start) was chosen along with the privacy answer. */
    var isSdkInitialized: Boolean
        get() = prefs.getBoolean(KEY_SDK_INITIALIZED, false)
        set(value) = prefs.edit().putBoolean(KEY_SDK_INITIALIZED, value).apply()

    /** The separate agreement asked for before feedback is submitted. */
    var isFeedbackPrivacyAgreed: Boolean
        get() = prefs.getBoolean(KEY_FEEDBACK_PRIVACY_AGREED, false)
        set(value) = prefs.edit().putBoolean(KEY_FEEDBACK_PRIVACY_AGREED, value).apply()

    /** The device search guide has been shown. */
    var isGuideFinished: Boolean
        get() = prefs.getBoolean(KEY_GUIDE_FINISHED, false)
        set(value) = prefs.edit().putBoolean(KEY_GUIDE_FINISHED, value).apply()

    fun isAutoLogin(): Boolean = prefs.getBoolean(KEY_AUTO_LOGIN, false)

    fun setAutoLogin(autoLogin: Boolean) {
        prefs.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply()
    }

    fun setUserGuideRead(read: Boolean) {
        prefs.edit().putBoolean(KEY_USER_GUIDE_READ, read).apply()
    }

    fun isUserGuideRead(): Boolean = prefs.getBoolean(KEY_USER_GUIDE_READ, false)

    fun isInfoSelected(): Boolean = prefs.getBoolean(KEY_INFO_SELECTED, false)

    fun setInfoSelected(selected: Boolean) {
        prefs.edit().putBoolean(KEY_INFO_SELECTED, selected).apply()
    }

    fun getLastIpAddress(): String = prefs.getString(KEY_LAST_IP_ADDRESS, "") ?: ""

    fun setLastIpAddress(ipAddress: String) {
        prefs.edit().putString(KEY_LAST_IP_ADDRESS, ipAddress).apply()
    }

    /** Devices found by SADP or logged in to, with their saved credentials. */
    var sadpDevices: MutableList<SADPDevice>
        get() = readList(KEY_SADP_DEVICES, object : TypeToken<MutableList<SADPDevice>>() {})
        set(value) = writeList(KEY_SADP_DEVICES, value)

    /** Names the user gave to devices, by serial number. */
    fun getDeviceInfoList(): MutableList<DeviceInfo> =
        readList(KEY_DEVICE_INFOS, object : TypeToken<MutableList<DeviceInfo>>() {})

    fun saveDeviceInfoList(deviceInfos: List<DeviceInfo>) {
        writeList(KEY_DEVICE_INFOS, deviceInfos)
    }

    fun getDeviceUpdateInfos(): MutableList<LocalDeviceUpdateInfo> =
        readList(KEY_DEVICE_UPDATE_INFOS, object : TypeToken<MutableList<LocalDeviceUpdateInfo>>() {})

    fun save(deviceUpdateInfos: List<LocalDeviceUpdateInfo>) {
        writeList(KEY_DEVICE_UPDATE_INFOS, deviceUpdateInfos)
    }

    /** Permissions the app has already asked for once. */
    fun getRequestedPermissions(): MutableList<String> =
        readList(KEY_REQUESTED_PERMISSIONS, object : TypeToken<MutableList<String>>() {})

    fun setRequestedPermissions(permissions: List<String>) {
        writeList(KEY_REQUESTED_PERMISSIONS, permissions)
    }

    private fun <T> readList(key: String, type: TypeToken<MutableList<T>>): MutableList<T> {
        val json = prefs.getString(key, null) ?: return mutableListOf()
        return gson.fromJson<MutableList<T>>(json, type.type) ?: mutableListOf()
    }

    private fun writeList(key: String, list: List<*>) {
        prefs.edit().putString(key, gson.toJson(list)).apply()
    }
}
