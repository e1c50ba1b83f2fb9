/*
 * The constants are declared in the order a device passes through, so ordinal and compareTo follow
 * that order.
 */
package hik.common.yyrj.businesscommon.login

/**
 * Where a device found by the LAN search stands: not yet activated, activated but not logged on,
 * or logged on.
 */
enum class SadpDeviceStatus {
    NotActive,
    ActiveButNotLogOn,
    LoggedOn
}
