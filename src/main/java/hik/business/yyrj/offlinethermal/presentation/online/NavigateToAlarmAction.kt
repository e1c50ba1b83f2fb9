/*
 * Callback that opens the alarm detail destination from the live view, passing the alarm's id and
 * read flag as bundle arguments.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageItem

internal class NavigateToAlarmAction(
    private val fragment: OnlineReFragment,
    private val alarm: AlarmMessageItem
) : () -> Unit {
    override fun invoke() {
        // Clears the refresh flag, stops playback and unlocks orientation before leaving; stop is
        // skipped when getPlayControl returns null.
        OnlineReFragment.setNeedsRefresh(fragment, false)
        OnlineReFragment.getPlayControl(fragment)?.stop()
        OnlineReFragment.setOrientationLocked(fragment, false)
        val bundle = Bundle()
        bundle.putString("alarmId", alarm.alarmId)
        bundle.putBoolean("isRead", alarm.isRead)
        fragment.findNavController().navigate(ViewIds.alarmDetailFragment, bundle)
    }
}
