package hik.business.yyrj.offlinethermal.presentation.alarm

import android.os.Bundle
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.yyrj.businesscommon.BaseActivity

internal class AlarmMessageListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.fragmentContainerActivity)

        // The fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(ViewIds.fragmentContainer, AlarmMessageFragment())
                    .commit()
        }
    }
}
