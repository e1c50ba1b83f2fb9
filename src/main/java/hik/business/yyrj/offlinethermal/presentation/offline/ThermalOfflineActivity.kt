/*
 * Hosts OnlineReFragment in the offline_frame container.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.os.Bundle

import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.presentation.online.OnlineReFragment
import hik.common.yyrj.businesscommon.BaseActivity

class ThermalOfflineActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.offline_thermal_frame_layout)
        // Because this runs on every creation, a recreated activity replaces any restored fragment
        // with a new one.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.offline_frame, OnlineReFragment())
            .commit()
    }
    private val fileName = "I_20190916102249771_E_O_\$20190916102249771.raw"

    private val filePath = "/storage/emulated/0/thermal/capture/2019-09-16/$fileName"


}
