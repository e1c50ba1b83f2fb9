/*
 * Hosts the device settings screen: it reads the device name, type description, login info, device
 * ability and device type from the launching intent and passes all five to
 * DeviceSettingFragment.newInstance. The resulting fragment goes into R.id.container inside a
 * single fragment transaction. Every extra is required, since each one is dereferenced with the !!
 * operator.
 */
package hik.business.yyrj.deviceconfig

import android.os.Bundle
import hik.common.yyrj.businesscommon.BaseActivity
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbility
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

/**
 * 设备配置Activity
 *
 */
class DeviceConfigActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_config)
        // On recreation this transaction is opened and the fragment is built, but nothing is
        // committed, so both are discarded.
        val transaction = supportFragmentManager.beginTransaction()
        // A missing string extra throws a NullPointerException right here; a missing parcelable
        // throws when newInstance's arguments are evaluated.
        val deviceName = intent.getStringExtra("device_name")!!
        val loginInfo: LoginInfoModel? = intent.getParcelableExtra("login_info")
        val ability: DeviceAbility? = intent.getParcelableExtra("device_ability")
        val deviceTypeName = intent.getStringExtra("deviceTypeDescription")!!
        val deviceType: ThermalDeviceType? = intent.getParcelableExtra("device_type")
        val fragment = DeviceSettingFragment.newInstance(
                deviceName,
                deviceTypeName,
                loginInfo!!,
                ability!!,
                deviceType!!
        )
        // The fragment is only ever added, never replaced, and only on first creation;
        // on recreation the restored instance stays in the container.
        if (savedInstanceState == null) {
            transaction.add(R.id.container, fragment)
            transaction.commit()
        }
    }
}
