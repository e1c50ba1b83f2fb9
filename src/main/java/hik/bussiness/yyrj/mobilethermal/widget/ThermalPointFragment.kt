/*
 * Shows the thermal point layout as a dialog fragment. getSizeRatio reports a ratio of 0.5 to the
 * base class, and onCreateView inflates the layout without attaching it to the container.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalsabex.library.base.BaseDialogFragment as BaseFragment

import hik.bussiness.yyrj.mobilethermal.LayoutIds

class ThermalPointFragment : BaseFragment() {
    override fun getSizeRatio(): Float {
        return 0.5f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_thermal_point, container, false)
    }

    override fun onStart() {
        super.onStart()
    }
}
