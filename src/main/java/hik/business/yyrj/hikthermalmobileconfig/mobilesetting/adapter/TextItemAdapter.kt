/*
 * Binds each SettingGroup in items to a row from textItemLayout that shows only the group's name
 * in its title view; nothing else in the row is set.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.adapter

import android.widget.TextView
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.ViewIds
import hik.business.yyrj.hikthermalmobileconfig.model.settings.SettingGroup
import hik.common.yyrj.uicommon.base.BaseRVAdapter
import hik.common.yyrj.uicommon.base.BaseRVHolder

/**
 * Item which only shows a title
 */
internal class TextItemAdapter : BaseRVAdapter<SettingGroup>() {
    override fun getLayoutId(): Int {
            return LayoutIds2.textItemLayout
        }

    override fun bindItem(position: Int, holder: BaseRVHolder) {
        val title: TextView = holder.findBindItemView(ViewIds.textItemTitle)
        title.text = items[position].name
    }
}
