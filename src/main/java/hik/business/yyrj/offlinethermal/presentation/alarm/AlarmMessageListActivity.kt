package hik.business.yyrj.offlinethermal.presentation.alarm

import android.os.Bundle
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.yyrj.businesscommon.BaseActivity

internal class AlarmMessageListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.fragmentContainerActivity)

        // The fragment is added on every onCreate, so recreation can stack a second copy over the
        // restored one.
        supportFragmentManager.beginTransaction()
                .add(ViewIds.fragmentContainer, AlarmMessageFragment())
                .commit()
    }
}
