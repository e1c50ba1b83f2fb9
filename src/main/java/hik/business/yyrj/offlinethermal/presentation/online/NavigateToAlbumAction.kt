/*
 * Callback that performs the same teardown as the alarm navigation, then navigates by deep-link
 * Uri to the remote album screen.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.common.base.util.log.Logger

internal class NavigateToAlbumAction(private val fragment: OnlineReFragment) : () -> Unit {

    override fun invoke() {
        try {
            OnlineReFragment.setNeedsRefresh(fragment, false)
            OnlineReFragment.getPlayControl(fragment)?.stop()
            OnlineReFragment.setOrientationLocked(fragment, false)
            val webLink = Uri.parse("albumGraph://albumHorizontalForPreviewFragment/Remote")
            fragment.findNavController().navigate(webLink)
        } catch (e: Exception) {
            Logger.error("OnlineFragmentRe", "navigation: $e")
        }
    }
}
