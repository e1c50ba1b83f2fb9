/*
 * Binds each SettingItem to a row that has a title and either an icon, a text label, or both.
 * Which views appear depends on item.value: the ImageRes.noIcon sentinel shows only the text view,
 * and ImageRes.labeledIcon shows the icon plus the labeledIconText string. Any other value is used
 * as a drawable resource and shown alone.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import hik.business.yyrj.hikthermalmobileconfig.ImageRes
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.ViewIds
import hik.business.yyrj.hikthermalmobileconfig.model.settings.SettingItem
import hik.common.yyrj.uicommon.base.BaseRVAdapter
import hik.common.yyrj.uicommon.base.BaseRVHolder

/**
 * Normal item adapter which contain icon, title & value
 */
internal class IconItemAdapter : BaseRVAdapter<SettingItem>() {
    override fun getLayoutId(): Int {
            return LayoutIds2.iconItemLayout
        }

    override fun bindItem(position: Int, holder: BaseRVHolder) {
        val icon: TextView = holder.findBindItemView(ViewIds.iconItemTitle)
        icon.text = items[position].title

        val value: ImageView = holder.findBindItemView(ViewIds.iconItemImage)
        val customText: TextView = holder.findBindItemView(ViewIds.iconItemText)

        // Every branch sets the visibility of both the image and the text view, so the row never
        // depends on what those views showed before. In the noIcon case the text view is made
        // visible, but its text is not set here.
        if (items[position].value == ImageRes.noIcon){
            value.visibility = View.GONE
            customText.visibility = View.VISIBLE
        } else {
            value.setImageResource(items[position].value)
            value.visibility = View.VISIBLE
            customText.visibility = View.GONE

            // labeledIcon is first set as the image like any other icon, and then the text view is
            // switched back on with a fixed label.
            if (items[position].value == ImageRes.labeledIcon){
                customText.visibility = View.VISIBLE
                customText.setText(StringRes.labeledIconText)
            }
        }

    }
}
