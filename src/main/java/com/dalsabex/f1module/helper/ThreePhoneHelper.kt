/*
 * Chooses the camera source by reading or writing "1" or "0" in a kernel switch file. Enabling the
 * switch also triggers a power switch, and only when the write succeeds.
 */
package com.dalsabex.f1module.helper

import android.content.Context
import com.dalsabex.library.util.FileUtils2
import com.dalsabex.library.util.PowerUtils
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 三防手机/模组 相机源切换
 */
object ThreePhoneHelper {

    private val TAG = ThreePhoneHelper::class.java.simpleName
    private const val DMDP_SWITCH = "sys/kernel/dmdp_switch/m6_switch"

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun isDMDPCamera(): Boolean {
        // Only file content exactly equal to "1" counts as the switched source.
        return FileUtils2.readFile(DMDP_SWITCH) == "1"
    }

    @JvmStatic
    @Throws(IOException::class)
    fun switchDMDP(context: Context, usingDMDP: Boolean): Boolean {
        if (usingDMDP) {
            val result = FileUtils2.writeString("1", filePath = DMDP_SWITCH)
            if (result) {
                // Only a successful enable runs the power switch; disabling never does.
                PowerUtils.switchPower(context)
            }
            return result
        }
        val result = FileUtils2.writeString("0", filePath = DMDP_SWITCH)
        return result
    }
}
