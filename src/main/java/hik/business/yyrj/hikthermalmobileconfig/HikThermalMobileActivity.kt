package hik.business.yyrj.hikthermalmobileconfig

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.HikThermalMobileSettingFragment

// HikThemalMobileConfig 对应的Activity
class HikThermalMobileActivity : AppCompatActivity() {
    /**
     * The first onCreate adds a fresh fragment into the container; a recreated activity with saved
     * state keeps the restored fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

       setContentView(hik.business.yyrj.hikthermalmobileconfig.LayoutIds2.activity_hik_thermal_mobile)

        val fragment = HikThermalMobileSettingFragment.create()   //实例化fragment
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(hik.business.yyrj.hikthermalmobileconfig.ViewIds.fragment_container, //UI控件的id
            fragment, //实例化的fragment
        ).commit()

    }
}
