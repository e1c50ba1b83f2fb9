/*
 * Lists the two zoom step levels that indexToZoomScale branches on.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 放大倍数的刻度等级
 */
enum class ScaleLevel {
    LV3,
    LV4
}
