/*
 * Hosts the online screen by setting the activity's layout and placing a new OnlineMobileFragment
 * in its container.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hik.bussiness.yyrj.mobilethermal.LayoutIds
import hik.bussiness.yyrj.mobilethermal.ResIds

class OnlineMobileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_online_mobile)
        // This runs on every creation, including recreation, so each time a fresh fragment
        // replaces the one in the container.
        val fragment = OnlineMobileFragment()
        supportFragmentManager.beginTransaction()
            .replace(ResIds.fragment_container, fragment)
            .commit()
    }
}
