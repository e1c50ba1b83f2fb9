/*
 * Runs later on a handler to add the inflated scale text view, with its given layout params, to
 * the fragment's rectangle container.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.view.View
import android.widget.RelativeLayout
import com.common.base.util.log.Logger
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer

internal class OnlineMobileFragmentAddScaleTextRunnable(
    private val fragment: OnlineMobileFragment,
    private val textView: View,
    private val params: RelativeLayout.LayoutParams,
) : Runnable {
    override fun run() {
        // The check covers a fragment whose view is gone by the time this runs, so requireView is
        // reached only when that container exists.
        if (fragment.view?.findViewById<View>(R.id.rectangleContainer) != null) fragment.requireView()
            .findViewById<MobileSonGoKuBoxContainer>(R.id.rectangleContainer)!!
            .addView(textView, params) else Logger.error("OnlineMobileFragment", "rectangleContainer is null")
    }
}
