/*
 * Callback for a positioned tip dialog that dismisses it and then picks a level from the gap
 * between the held level and ViewerFragment.getRecordDuration.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.viewer.StringResources
import hik.common.ui.uicommon.PositionedTipDialog

internal class TwoLevelSelector(private val level: Int, private val fragment: ViewerFragment) : (PositionedTipDialog) -> Unit {
    fun selectDistanceLevelShort(it: PositionedTipDialog) {
        it.dismiss()
        // A gap of exactly 2 passes the Level3 pair to onTouchAt. A gap of 1 or less calls
        // resetState2. Any gap above 2 only dismisses the dialog.
        if (level - ViewerFragment.getRecordDuration(fragment) > 1) {
            if (level - ViewerFragment.getRecordDuration(fragment) == 2) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level3Start, StringResources.Level3End)
            } else if (level - ViewerFragment.getRecordDuration(fragment) == 1) {
                ViewerFragment.onTouchAt(fragment, StringResources.Level1Value, StringResources.Level1Value)
            }
        } else {
            ViewerFragment.resetState2(fragment)
        }
    }

    override fun invoke(it: PositionedTipDialog) = selectDistanceLevelShort(it)
}
