/*
 * Hosts one OnlineFragment in the layout's container, built from the launch intent's extras
 * through the companion factory and given a fixed commercial device type. On restore from saved
 * state, no new fragment is created.
 */
package hik.business.yyrj.tvisiononline.presentation

import android.os.Bundle
import hik.common.yyrj.businesscommon.BaseActivity
import app.thermal.online.R
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbility
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

/**
 * 热成像实时测温。
 */
class OnlineThermalActivity : BaseActivity() {

    /**
     * 创建。
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        /* 设置内容。*/
        setContentView(R.layout.activity_thermal_online)
        /* 参数。*/
        val transaction = supportFragmentManager.beginTransaction()
        // A missing user_handler extra becomes -1 and is passed on unchanged.
        val userHandler = intent.getIntExtra("user_handler", -1)
        // These !! checks run before the saved-state return, so a missing required extra throws
        // even on restore.
        val deviceName = intent.getStringExtra("device_name")!!
        val loginInfoModel: LoginInfoModel? = intent.getParcelableExtra("login_info")
        val deviceAbility: DeviceAbility = intent.getParcelableExtra<DeviceAbility>("device_ability")!!
        val deviceType: ThermalDeviceType? = intent.getParcelableExtra("device_type")
        val deviceTypeDescription = intent.getStringExtra("deviceTypeDescription")!!
        val factory = OnlineFragment.Companion
        // A non-null bundle means the fragment manager restores the earlier fragment; adding
        // another would duplicate it.
        if (bundle != null) return
        /* 显示fragment。*/
        val component: OnlineFragment = factory.newInstance(userHandler, deviceName, deviceTypeDescription, loginInfoModel!!, deviceAbility, ThermalDeviceType.COMMERCIAL_VISION_DOUBLE_DEVICE_NO)
        transaction.a(R.id.container, component)
        transaction.a()
    }
}
