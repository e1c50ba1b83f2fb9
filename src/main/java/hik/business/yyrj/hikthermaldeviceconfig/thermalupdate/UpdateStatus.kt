/*
 * Names the integer upgrade states 1, 2 and 3; other reported values have no constant.
 */
package hik.business.yyrj.hikthermaldeviceconfig.thermalupdate

/**
 * Upgrade state of a network-SDK firmware upgrade, as NET_DVR_GetUpgradeState reports it in [value].
 */
enum class UpdateStatus(val value: Int) {
    NETSDK_UPGRADE_SUCCESS(1),
    NETSDK_UPGRADING(2),
    NETSDK_UPGRADE_FAIL(3)
}
