/*
 * A bottom-dialog callback that runs captureAreaFor with isFull false on the fragment's rectangle
 * container. It runs the capture first and then dismisses the dialog.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.view.View

import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.ui.uicommon.BottomDialog

internal class CaptureAreaFalseAction(fragment: OffLineFragment) : Function1<BottomDialog, Unit> {
    private val fragment: OffLineFragment
    init {
        this.fragment = fragment
    }

    override fun invoke(t: BottomDialog) {
        // The fragment's view must exist and hold rectangleContainer, or the !! throws before the
        // dialog is dismissed.
        captureAreaFor(fragment = fragment, view = fragment.view?.findViewById<View>(ViewIds.rectangleContainer)!!, isFull = false)
        t.dismiss()
    }
}
