/*
 * Names upgrade steps 0, 1 and 2; any other reported step has no constant.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

/**
 * Step of a running firmware upgrade, as NET_DVR_GetUpgradeStep returns it in [value].
 */
enum class UpgradeStepStatus(val value: Int) {
    UPDATE_STEAP_0(0),
    UPDATE_STEAP_1(1),
    UPDATE_STEAP_2(2)
}
