/*
 * A bottom-dialog callback that dismisses the dialog first and then runs captureAreaFor with
 * isFull true on the fragment's rectangle container.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.view.View

import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.ui.uicommon.BottomDialog

internal class CaptureAreaTrueAction(fragment: OffLineFragment) : Function1<BottomDialog, Unit> {
    private val fragment: OffLineFragment
    init {
        this.fragment = fragment
    }

    override fun invoke(t: BottomDialog) {
        t.dismiss()
        // The fragment's view must still exist and hold rectangleContainer at this point, or the
        // !! throws.
        captureAreaFor(fragment = fragment, view = fragment.view?.findViewById<View>(ViewIds.rectangleContainer)!!, isFull = true)
    }
}
