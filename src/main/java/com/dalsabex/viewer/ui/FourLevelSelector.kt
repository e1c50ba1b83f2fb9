/*
 * Callback for a positioned tip dialog. It dismisses the dialog, then takes the gap between the
 * held level and ViewerFragment.getRecordDuration. It passes the matching level's start and end
 * resources to onTouchAt, or falls back to resetState2.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.viewer.StringResources
import hik.common.ui.uicommon.PositionedTipDialog

internal class FourLevelSelector(private val level: Int, private val fragment: ViewerFragment) : (PositionedTipDialog) -> Unit {
    fun selectDistanceLevel(it: PositionedTipDialog) {
        it.dismiss()
        // For example, level 6 with getRecordDuration 3 gives a gap of 3 and selects the Level3
        // pair. A gap of 1 or less calls resetState2. A gap above 4 only dismisses the dialog.
        if (level - ViewerFragment.getRecordDuration(fragment) > 1) {
            if (level - ViewerFragment.getRecordDuration(fragment) == 4) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level4Start, StringResources.Level4End)
            } else if (level - ViewerFragment.getRecordDuration(fragment) == 3) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level3Start, StringResources.Level3End)
            } else if (level - ViewerFragment.getRecordDuration(fragment) == 2) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level2Start, StringResources.Level2End)
            } else if (level - ViewerFragment.getRecordDuration(fragment) == 1) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level1Value, StringResources.Level1Value)
            }
        } else {
            ViewerFragment.resetState2(fragment)
        }
    }

    override fun invoke(it: PositionedTipDialog) = selectDistanceLevel(it)
}
