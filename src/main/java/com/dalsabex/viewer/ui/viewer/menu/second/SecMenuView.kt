/*
 * A RecyclerView laid out as a three-column grid that shows either the temperature tool items or
 * the settings items, and turns taps into local state changes and listener callbacks. The init
 * block runs setupAdapter, which creates the adapter, installs one click handler for every item
 * and loads the tool list. Each tap is dispatched on the item's imageResId, so the same handler
 * serves whichever list is loaded. The flags selectMode, pointCount, boxCount, pointSelect and
 * boxSelected are shared by the click handler and applyState. The host switches lists with
 * resetItems and applyState, and sets the mode with setSelectMode.
 */
package com.dalsabex.viewer.ui.viewer.menu.second

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.MenuItemIds

/**
 * 二级菜单视图
 */
class SecMenuView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Assigned only in setupAdapter, which init runs, so every public method can read it after
     * construction.
     */
    private lateinit var adapter: SecMenuAdapter
    /**
     * Stays null until setOnSecMenuViewClickListener is called; every callback uses ?. so taps
     * without a listener still update local state.
     */
    private var listener: OnSecMenuViewClickListener? = null

    /**
     * 菜单点击回调接口
     */
    interface OnSecMenuViewClickListener {
        fun onPointSelectChanged(isPointSelect: Boolean)
        fun onBoxSelectChanged(isBoxSelected: Boolean)
        fun onTempLevelChanged(oldLevel: Int, newLevel: Int)
        fun onRateClicked()
        fun onDistanceClicked()
        fun onTempTypeClicked()
        fun onClearClicked()
        fun onMenuStatesChanged(isMidSelected: Boolean, isHighSelected: Boolean, isLowSelected: Boolean)
    }

    // 状态变量
    private var lastItemType: Int? = null
    /**
     * Picks the tap behaviour for the point and box tools: toggling flags when true, counting taps
     * when false; applyState reads it too.
     */
    private var selectMode = false  // 是否为选择模式
    /**
     * In counter mode the handler keeps pointCount and boxCount at 0 or 1 and never both non-zero,
     * because activating one tool first zeroes the other; CLEAR zeroes both.
     */
    private var pointCount = 0      // 点测温点击次数
    private var boxCount = 0        // 框测温点击次数
    /**
     * In select mode, setting one of boxSelected and pointSelect to true clears the other;
     * applyState also sets both from its mode argument.
     */
    var boxSelected = false         // 框选是否被选中
    var pointSelect = false         // 点选是否被选中
    private var holdDelayMs = 3000
    private var releaseDelayMs = 3000
    /**
     * Read by buildTempItems; when false the list has five items and CLEAR lookups find nothing,
     * which updateMenuStates and applyState tolerate through ?.
     */
    private var showClearItem = true

    /**
     * Settings list with three entries in the order RATE, DISTANCE, TEMP_LEVEL; taps on them only
     * forward to the listener.
     */
    private fun buildSettingsItems(): List<SecMenuBean> {
        return listOf(
            SecMenuBean(MenuItemIds.RATE, "发射率"),
            SecMenuBean(MenuItemIds.DISTANCE, "距离"),
            SecMenuBean(MenuItemIds.TEMP_LEVEL, "温度级别")
        )
    }

    private fun setupAdapter() {
        // With three columns the six tool items fill two rows.
        layoutManager = GridLayoutManager(context, 3)
        adapter = SecMenuAdapter()
        adapter.hideText = true
        // Ids matched by no branch fall through, and only lastItemType is recorded for them.
        adapter.itemClickListener = { _, pos ->
            adapter.items[pos].let { item ->
                var oldLevel = 0
                var newLevel = 0

                // 根据点击项目类型执行对应逻辑
                when (item.imageResId) {
                    // Center, max and min toggle independently, so any combination can be on;
                    // after the flip all three states are reported in the order center, max, min.
                    MenuItemIds.CENTER_POINT, MenuItemIds.MAX_POINT, MenuItemIds.MIN_POINT -> {
                        val item2 = adapter.items[pos]
                        item2.selected = !adapter.items[pos].selected
                        adapter.notifyItemChanged(pos)
                        val centerPointMenuItem = adapter.items.find { it.imageResId == MenuItemIds.CENTER_POINT }
                        val maxPointMenuItem = adapter.items.find { it.imageResId == MenuItemIds.MAX_POINT }
                        val minPointMenuItem = adapter.items.find { it.imageResId == MenuItemIds.MIN_POINT }
                        updateMenuStates()
                        listener?.onMenuStatesChanged(
                            centerPointMenuItem!!.selected,
                            maxPointMenuItem!!.selected,
                            minPointMenuItem!!.selected
                        )
                    }

                    MenuItemIds.POINT_TEMP -> {
                        // Toggle path, for example pointSelect false, tap: it becomes true,
                        // boxSelected becomes false, the item is enabled and the callback gets
                        // true. The redraw comes from notifyDataSetChanged in updateMenuStates.
                        if (selectMode) {
                            pointSelect = !pointSelect
                            if (pointSelect) boxSelected = false
                            adapter.items[pos].enable = pointSelect
                            listener?.onPointSelectChanged(pointSelect)
                        } else {
                            // Counter path: with counts 0,0 a tap sets pointCount to 1, disables
                            // the item and reports false; a second tap resets it to 0, re-enables
                            // it and reports true.
                            if (pointCount > 0) {
                                pointCount = 0
                                adapter.items[pos].enable = true
                                adapter.notifyItemChanged(pos)
                                listener?.onPointSelectChanged(true)
                            } else {
                                // If the box tool is active it is released first, so activating
                                // the point tool re-enables the box item.
                                if (boxCount > 0) {
                                    boxCount = 0
                                    val idx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.BOX_TEMP }
                                    adapter.items[idx].enable = true
                                    adapter.notifyItemChanged(idx)
                                }
                                pointCount++
                                adapter.items[pos].enable = false
                                adapter.notifyItemChanged(pos)
                                listener?.onPointSelectChanged(false)
                            }
                        }
                        updateMenuStates()
                    }

                    // Mirrors the point branch with the roles swapped; it also matches the
                    // BOX_ICON ids because applyState may give the box item one of them in select
                    // mode.
                    MenuItemIds.BOX_TEMP, MenuItemIds.BOX_ICON_NORMAL, MenuItemIds.BOX_ICON_SELECTED -> {
                        if (selectMode) {
                            boxSelected = !boxSelected
                            if (boxSelected) pointSelect = false
                            adapter.items[pos].enable = boxSelected
                            listener?.onBoxSelectChanged(boxSelected)
                        } else {
                            if (boxCount > 0) {
                                boxCount = 0
                                adapter.items[pos].enable = true
                                adapter.notifyItemChanged(pos)
                                listener?.onBoxSelectChanged(true)
                            } else {
                                if (pointCount > 0) {
                                    pointCount = 0
                                    val idx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.POINT_TEMP }
                                    adapter.items[idx].enable = true
                                    adapter.notifyItemChanged(idx)
                                }
                                boxCount++
                                adapter.items[pos].enable = false
                                adapter.notifyItemChanged(pos)
                                listener?.onBoxSelectChanged(false)
                            }
                        }
                        updateMenuStates()
                    }

                    // Deselects the three fixed points, re-enables the tools, zeroes both
                    // counters, redraws all items and then notifies the listener. It leaves
                    // pointSelect and boxSelected as they are and sends no onMenuStatesChanged.
                    MenuItemIds.CLEAR -> {
                        val centerIdx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.CENTER_POINT }
                        val maxIdx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.MAX_POINT }
                        val minIdx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.MIN_POINT }
                        val pointIdx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.POINT_TEMP }
                        var boxIdx = -1
                        for (i in adapter.items.indices) {
                            if (adapter.items[i].imageResId == MenuItemIds.BOX_TEMP) {
                                boxIdx = i
                                break
                            }
                        }
                        val clearIdx = adapter.items.indexOfFirst { it.imageResId == MenuItemIds.CLEAR }

                        adapter.items[centerIdx].selected = false
                        adapter.items[maxIdx].selected = false
                        adapter.items[minIdx].selected = false
                        adapter.items[pointIdx].enable = true
                        adapter.items[4].enable = true
                        adapter.items[clearIdx].enable = true
                        adapter.notifyDataSetChanged()
                        pointCount = 0
                        boxCount = 0
                        listener?.onClearClicked()
                    }

                    // Levels map low 0, mid 1, high 2. For example, with MID selected, a tap on
                    // HIGH moves the selection, refreshes both positions and reports (1, 2).
                    MenuItemIds.TEMP_LEVEL_LOW, MenuItemIds.TEMP_LEVEL_HIGH, MenuItemIds.TEMP_LEVEL_MID -> {
                        // 获取当前选中项的索引和对应的级别：低 0，中 1，高 2
                        val selectIdx = adapter.items.indexOfFirst { it.selected }
                        val selectItem = adapter.items[selectIdx]
                        oldLevel = when (selectItem.imageResId) {
                            MenuItemIds.TEMP_LEVEL_MID -> 1
                            MenuItemIds.TEMP_LEVEL_HIGH -> 2
                            else -> 0
                        }
                        // 新选中项
                        newLevel = when (item.imageResId) {
                            MenuItemIds.TEMP_LEVEL_MID -> 1
                            MenuItemIds.TEMP_LEVEL_HIGH -> 2
                            else -> 0
                        }
                        // A tap on the already selected level changes nothing and sends no
                        // callback.
                        if (selectItem.imageResId != item.imageResId) {
                            selectItem.selected = false
                            item.selected = true
                            adapter.notifyItemChanged(selectIdx)
                            adapter.notifyItemChanged(pos)
                            listener?.onTempLevelChanged(oldLevel, newLevel)
                        }
                    }

                    // Settings taps carry no local state and only forward to the listener.
                    MenuItemIds.RATE -> listener?.onRateClicked()
                    MenuItemIds.DISTANCE -> listener?.onDistanceClicked()
                    MenuItemIds.TEMP_LEVEL -> listener?.onTempTypeClicked()
                }
                lastItemType = item.imageResId
            }
        }
        // Items are loaded after the adapter is attached.
        setAdapter(adapter)
        // 初始加载测温项目列表
        adapter.setItems(buildTempItems())
    }

    /**
     * Fixed order: center, max, min, point, box, then the optional clear, so positions run 0 to 4
     * or 0 to 5.
     */
    private fun buildTempItems(): List<SecMenuBean> {
        val list = mutableListOf<SecMenuBean>()
        list.add(SecMenuBean(MenuItemIds.CENTER_POINT, "中心点"))
        list.add(SecMenuBean(MenuItemIds.MAX_POINT, "最高点"))
        list.add(SecMenuBean(MenuItemIds.MIN_POINT, "最低点"))
        list.add(SecMenuBean(MenuItemIds.POINT_TEMP, "点测温"))
        list.add(SecMenuBean(MenuItemIds.BOX_TEMP, "框测温"))
        if (showClearItem) {
            list.add(SecMenuBean(MenuItemIds.CLEAR, "清除"))
        }
        return list
    }

    /**
     * Called after each tool change. It enables the clear item and redraws every item, which also
     * covers the select-mode branches that change enable without their own notify.
     */
    private fun updateMenuStates() {
        // 清除按钮置为可用并刷新列表
        val centerItem = adapter.items.find { it.imageResId == MenuItemIds.CENTER_POINT }!!
        val maxItem = adapter.items.find { it.imageResId == MenuItemIds.MAX_POINT }!!
        val minItem = adapter.items.find { it.imageResId == MenuItemIds.MIN_POINT }!!
        val clearItem = adapter.items.find { it.imageResId == MenuItemIds.CLEAR }

        val isMid = centerItem.selected
        val isHigh = maxItem.selected
        val isLow = minItem.selected
        clearItem?.enable = true
        adapter.notifyDataSetChanged()
    }

    // ---- Public 方法 ----

    /** 加载设置项列表（发射率、距离、温度级别） */
    fun resetItems() {
        // Replaces the contents of the adapter's list in place. After this the tool ids are gone
        // until applyState reloads them.
        adapter.items.clear()
        adapter.items.addAll(buildSettingsItems())
        val rateItem = adapter.items.firstOrNull { it.imageResId == MenuItemIds.RATE }
        val distanceItem = adapter.items.firstOrNull { it.imageResId == MenuItemIds.DISTANCE }
        val tempLevelItem = adapter.items.firstOrNull { it.imageResId == MenuItemIds.TEMP_LEVEL }
        adapter.notifyDataSetChanged()
    }

    /**
     * 更新测温工具固定项状态
     * @param isSelectMode 选中状态：0 均未选中，1 点测温选中，2 框测温选中
     * @param isHighSelected 最高点是否选中
     * @param isLowSelected 最低点是否选中
     * @param isMidSelected 中心点是否选中
     */
    fun applyState(
        isSelectMode: Int,
        isHighSelected: Boolean,
        isLowSelected: Boolean,
        isMidSelected: Boolean
    ) {
        // 重新加载数据列表
        adapter.items.clear()
        // Starts from fresh items, so earlier selected, enable and id changes are dropped before
        // the arguments are applied.
        adapter.items.addAll(buildTempItems())

        // 更新内部状态
        when (isSelectMode) {
            // Mode 0 clears both flags, 1 selects point and 2 selects box; any other value leaves
            // both flags unchanged.
            0 -> { boxSelected = false; pointSelect = false }
            1 -> { boxSelected = false; pointSelect = true }
            2 -> { boxSelected = true; pointSelect = false }
        }

        // 获取更新后的菜单项列表
        val centerItem = adapter.items.find { it.imageResId == MenuItemIds.CENTER_POINT }!!
        val maxItem = adapter.items.find { it.imageResId == MenuItemIds.MAX_POINT }!!
        val minItem = adapter.items.find { it.imageResId == MenuItemIds.MIN_POINT }!!
        val pointItem = adapter.items.find { it.imageResId == MenuItemIds.POINT_TEMP }!!
        val boxItem = adapter.items.find { it.imageResId == MenuItemIds.BOX_TEMP }
        val clearItem = adapter.items.find { it.imageResId == MenuItemIds.CLEAR }

        // 根据参数设置各项初始状态
        centerItem.selected = isMidSelected   // 中心点
        maxItem.selected = isHighSelected     // 最高点
        minItem.selected = isLowSelected      // 最低点

        // 根据模式与使用状态设置点测温/框测温的相关内容
        if (selectMode) {
            // In select mode the point tool shows its state through selected, and the box tool
            // through a swapped imageResId, which the click handler's box branch still matches.
            pointItem.selected = pointSelect
            // 框测温根据框选状态切换图标
            if (boxSelected) {
                boxItem?.imageResId = MenuItemIds.BOX_ICON_SELECTED
            } else {
                boxItem?.imageResId = MenuItemIds.BOX_ICON_NORMAL
            }
        } else {
            // 非选择模式下根据点击次数设置可用状态
            when {
                // Counter mode rebuilds enable from the counters; for example pointCount 1 gives
                // point disabled and box enabled.
                pointCount > 0 -> {
                    pointItem.enable = false
                    boxItem!!.enable = true
                }
                boxCount > 0 -> {
                    pointItem.enable = true
                    boxItem!!.enable = false
                }
                else -> {
                    pointItem.enable = true
                    boxItem!!.enable = true
                }
            }
        }

        // 清除按钮始终可用并选中
        clearItem?.enable = true
        // The clear item is always shown enabled and selected after a state restore.
        clearItem?.selected = true

        // One full refresh after all flags are set.
        adapter.notifyDataSetChanged()
    }

    /** 设置选择模式标志 */
    fun setSelectMode(select: Boolean) {
        // Only stores the flag without redrawing; it takes effect on the next tap or applyState
        // call.
        selectMode = select
    }

    /** 设置点击监听器 */
    fun setOnSecMenuViewClickListener(listener: OnSecMenuViewClickListener?) {
        this.listener = listener
    }

    /** 设置方向 */
    fun setOrientation(orientation: Float) {
        // Passes the value unchanged to the adapter.
        adapter.setRotation3(orientation)
    }

    /**
     * Placed after the property declarations because Kotlin runs initializers in source order.
     * Above them, buildTempItems would read showClearItem while it still held false and leave out
     * the clear item.
     */
    init {
        setupAdapter()
    }
}
