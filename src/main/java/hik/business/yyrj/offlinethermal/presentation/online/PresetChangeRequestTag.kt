/*
 * Three kinds of preset change: adding, modifying or deleting.
 */
package hik.business.yyrj.offlinethermal.presentation.online

// 预设改变请求标签
enum class PresetChangeRequestTag {
    ADD, MODIFY, DELETE;
}
