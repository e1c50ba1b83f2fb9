/*
 * Three levels, declared from fewest to most steps: 3, 5, 10.
 */
package hik.business.yyrj.tvisiononline.data.online

/**
 * 刻度等级: how many steps the brightness/contrast scale of a device has.
 */
enum class NumLevel {
    LV3,
    LV5,
    LV10
}
