package hik.business.yyrj.offlinethermal.repository

/**
 * 离线数据item
 */
data class OfflineItemData(
        val type: Int,
        val name: String? = null,
        val value: String? = null,
        val valueList: Array<String?> = arrayOfNulls<String>(3)
) {
}
