/*
 * Activity whose onCreate does nothing beyond the standard super call and setting
 * LayoutIds.activityOnlineThermal as its content view.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hik.business.yyrj.offlinethermal.LayoutIds

class OnlineThermalActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityOnlineThermal)
    }
}
