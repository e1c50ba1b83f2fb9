/*
 * Negative-button handler for a bottom dialog. It dismisses the dialog, stores "0" under the
 * "fuseModel" key through MmkvUtils, then selects the first tab of the fragment's TabLayout.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import com.google.android.material.tabs.TabLayout
import com.dalsabex.library.util.MmkvUtils
import hik.bussiness.yyrj.mobilethermal.ResIds
import hik.common.ui.uicommon.BottomDialog

internal class SelectFirstTabAction(private val fragment: OnlineMobileFragment) :
    (BottomDialog) -> Unit {
    override fun invoke(p1: BottomDialog) {
        selectFirstTab(p1)
    }

    fun selectFirstTab(dialog: BottomDialog) {
        // The dialog is dismissed before the preference write and the tab lookup, so it is already
        // closed if a later step throws.
        dialog.dismiss()
        MmkvUtils.putString("fuseModel", "0")
        val tabLayout = fragment.view?.findViewById<TabLayout>(ResIds.tabLayout) as TabLayout
        if (tabLayout.childCount > 0) {
            (fragment.view?.findViewById<TabLayout>(ResIds.tabLayout) as TabLayout).getTabAt(0)!!.select()
        }
    }
}
