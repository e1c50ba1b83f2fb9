/*
 * Clears the fragment's paused and capturing flags, then opens the album preview destination
 * through a deep-link URI.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.common.base.util.log.Logger

internal class OnlineMobileFragmentAlbumNavigationAction(
    private val fragment: OnlineMobileFragment,
) : () -> Unit {
    override fun invoke() {
        try {
            fragment.isPaused = false
            fragment.isCapturing = false
            val uri = Uri.parse("albumGraph://albumHorizontalForPreviewFragment/F1Preview")
            // Any exception from navigation is caught and only logged, and the flags stay cleared.
            fragment.findNavController().navigate(uri)
        } catch (e: Exception) {
            Logger.error("OnlineMobileFragment", "navigation: $e")
        }
    }
}
