/*
 * Serializable named list of setting items, read from fragment argument bundles.
 */
package hik.business.yyrj.hikthermalmobileconfig.model.settings

import java.io.Serializable

class SettingGroup : Serializable{
    var name: String = ""
    val items: MutableList<SettingItem> = ArrayList()
}
