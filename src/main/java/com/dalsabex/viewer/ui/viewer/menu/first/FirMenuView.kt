/*
 * A five-column grid RecyclerView of first-level viewer menu icons that toggles an item's
 * selection on tap and forwards the change to an OnMenuItemClickListener. setMenuItems fills the
 * adapter, and taps run through the adapter's clickListener, which setupRecyclerView installs.
 * setAgc lets the caller sync the AGC item from outside without triggering a callback. The AGC
 * item's selection is independent of the others, which behave as a single-choice group.
 */
package com.dalsabex.viewer.ui.viewer.menu.first

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.MenuItemIds

/**
 * 第一级菜单视图
 * 显示查看器的主菜单项，支持镜像、AGC、网格等基本功能
 * @param context 上下文
 * @param attrs 属性集合
 */
class FirMenuView : RecyclerView {
    /**
     * Only this XML-inflation constructor exists. The init block runs after it and wires up the
     * adapter.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var firMenuRVAdapter: FirMenuAdapter
    private var menuItemClickListener: OnMenuItemClickListener? = null

    init {
        setupRecyclerView()
    }

    /**
     * 菜单项点击监听器接口
     */
    interface OnMenuItemClickListener {
        /**
         * 镜像状态改变回调
         * @param isMirrored 是否镜像
         */
        fun onMirrorChanged(isMirrored: Boolean)

        /**
         * AGC状态改变回调
         * @param isAgcOpen 是否开启AGC
         */
        fun onAgcChanged(isAgcOpen: Boolean)

        /**
         * 设置按钮点击回调
         */
        fun onSettingsClick()

        /**
         * 网格状态改变回调
         * @param isGrid 是否显示网格
         */
        fun onGridChanged(isGrid: Boolean)

        /**
         * 信息按钮点击回调
         */
        fun onInfoClick()
    }

    /**
     * 设置RecyclerView的配置
     */
    private fun setupRecyclerView() {
        layoutManager = GridLayoutManager(context, 5)
        firMenuRVAdapter = FirMenuAdapter()
        firMenuRVAdapter.clickListener = { view, position ->
            val item = firMenuRVAdapter.items[position]
            val isSelected: Boolean
            if (item.selected) {
                // Deselecting touches only the tapped item, so no other item changes state.
                item.selected = false
                isSelected = false
            } else {
                // AGC项的选中状态与其他项互不影响
                firMenuRVAdapter.items.forEach {
                    // Example: with mirror and AGC selected, tapping grid clears mirror, leaves
                    // AGC alone and selects grid, while tapping an unselected AGC sets only AGC.
                    // Only the tapped item's callback fires, so the listener is not told that
                    // mirror turned off.
                    if (it == item || (item.resId != MenuItemIds.agc && it.resId != MenuItemIds.agc)) {
                        it.selected = (it.resId == item.resId)
                    }
                }
                isSelected = true
            }
            firMenuRVAdapter.notifyDataSetChanged()
            val id = item.resId
            when (id) {
                MenuItemIds.mirror -> {
                    menuItemClickListener?.onMirrorChanged(isSelected)
                }
                // Settings and info also toggle their own selection, but their callbacks carry no
                // state.
                MenuItemIds.settings -> {
                    menuItemClickListener?.onSettingsClick()
                }
                MenuItemIds.grid -> {
                    menuItemClickListener?.onGridChanged(isSelected)
                }
                MenuItemIds.info -> {
                    menuItemClickListener?.onInfoClick()
                }
                MenuItemIds.agc -> {
                    menuItemClickListener?.onAgcChanged(isSelected)
                }
            }
        }
        this.adapter = firMenuRVAdapter
    }

    /**
     * 设置菜单项
     * @param isUvcDevice 是否添加网格菜单项
     */
    fun setMenuItems(isUvcDevice: Boolean) {
        // The order is mirror, AGC, settings, optional grid, info, so with grid all five items fit
        // in one row of the grid.
        val items = mutableListOf<FirMenuBean>().apply {
            add(FirMenuBean(resId = MenuItemIds.mirror))
            add(FirMenuBean(resId = MenuItemIds.agc))
            add(FirMenuBean(resId = MenuItemIds.settings))
            if (isUvcDevice) {
                add(FirMenuBean(resId = MenuItemIds.grid))
            }
            add(FirMenuBean(resId = MenuItemIds.info))
        }
        this.firMenuRVAdapter.setItems(items)
    }

    /**
     * 设置AGC状态
     * @param isOpen 是否开启AGC
     */
    fun setAgc(isOpen: Boolean) {
        firMenuRVAdapter.items.forEachIndexed { index, menu ->
            if (menu.resId == MenuItemIds.agc) {
                "setAgcOpen: ${menu.resId}"
                // Only the AGC flag changes here, and no listener callback fires.
                menu.selected = isOpen
            }
        }
        firMenuRVAdapter.notifyDataSetChanged()
    }

    /**
     * 设置菜单项点击监听器
     * @param listener 监听器
     */
    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        // Passing null stops callbacks, but taps still toggle selection.
        menuItemClickListener = listener
    }
}
