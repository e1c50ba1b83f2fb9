/*
 * Hosts the alarm detail screen: it sets a container layout and, on first creation only, adds an
 * AlarmMessageDetailFragment for the alarm id taken from the launching intent.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import android.os.Bundle
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.presentation.alarm.detail.AlarmMessageDetailFragment
import hik.common.yyrj.businesscommon.BaseActivity

internal class AlarmDetailMessageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.fragmentContainerActivity)


        // The intent must carry this extra; a missing value makes the !! below throw
        // NullPointerException on first creation.
        val alarmId = intent.getStringExtra(ALARM_ID)
        // The fragment is added only on first creation; after recreation the restored
        // fragment is already present.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(ViewIds.fragmentContainer, AlarmMessageDetailFragment.newInstance(alarmId!!))
                    .commit()
        }
    }

    companion object {
        private const val ALARM_ID = "alarm_id"
    }
}
