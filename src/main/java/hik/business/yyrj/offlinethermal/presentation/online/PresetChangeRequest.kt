package hik.business.yyrj.offlinethermal.presentation.online

import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetInfo2

// 预设改变请求
class PresetChangeRequest(
    val changePresetRequestTag: PresetChangeRequestTag,
    val requestPresetInfosMap: HashMap<Int, ThermometryPresetInfo2>,
    val position: Int = 0
)
