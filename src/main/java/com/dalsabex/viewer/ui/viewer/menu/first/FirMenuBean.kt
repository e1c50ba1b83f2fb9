package com.dalsabex.viewer.ui.viewer.menu.first

/**
 * 第一级菜单项数据类
 * 表示主菜单中的一个菜单项，包含资源ID、标题和选中状态
 * @property resId 菜单项资源ID
 * @property title 菜单项标题文本
 * @property selected 是否选中
 */
data class FirMenuBean(
    val resId: Int,
    val title: String = "",
    var selected: Boolean = false
)
