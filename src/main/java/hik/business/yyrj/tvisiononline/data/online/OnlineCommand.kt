/*
 * One entry per single setting, so each write carries one change.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * Which single setting of an OnlineSettingEntity updateDevice writes to the device.
 */
enum class OnlineCommand {
    Brightness,
    Contrast,
    Scale,
    Pseudo,
    FuseMode
}
