/*
 * Only one brightness value, Low, is declared; nothing else exists.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 亮度 of a ThermometryDevice.
 */
enum class Brightness {
    Low
}
