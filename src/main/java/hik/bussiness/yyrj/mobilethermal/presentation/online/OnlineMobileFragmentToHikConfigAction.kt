/*
 * Clears the fragment's paused and capturing flags, logs the step, and then moves the fragment to
 * its device config step.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import com.common.base.util.log.Logger

internal class OnlineMobileFragmentToHikConfigAction(
    private val fragment: OnlineMobileFragment,
) : () -> Unit {
    override fun invoke() {
        try {
            fragment.isPaused = false
            fragment.isCapturing = false
            Logger.info("OnlineMobileFragment", "toHikThermalDeviceConfig")
            // Any exception from that call is caught and only logged, and the flags stay cleared.
            fragment.toHikThermalDeviceConfig()
        } catch (e: Exception) {
            Logger.error("OnlineMobileFragment", "navigateion$e")
        }
    }
}
