/*
 * Decides whether all-files access is granted: below Android 11 the answer is always true, and
 * from Android 11 on Environment is asked about the primary external storage directory.
 */
package hik.common.yyrj.businesscommon.utils

import android.os.Build
import android.os.Environment

/**
 * Written from its caller (HikThermalMobileSettingFragment): whether the app may manage all files
 * of the shared storage, which the firmware package folder needs. Before Android 11 there is no
 * such grant, so the storage permission alone decides.
 */
object StorageUtils {
    fun isManageStorageGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
}
