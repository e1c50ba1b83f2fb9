/*
 * Serializable entry pairing a title with an image resource id, default_icon unless set.
 */
package hik.business.yyrj.hikthermalmobileconfig.model.settings

import hik.business.yyrj.hikthermalmobileconfig.ImageRes
import java.io.Serializable

class SettingItem : Serializable {
    var title: String = ""
    var value: Int = ImageRes.default_icon
}
