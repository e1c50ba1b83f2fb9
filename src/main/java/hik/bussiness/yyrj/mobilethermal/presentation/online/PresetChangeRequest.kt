/*
 * Bundles a preset change kind, presets keyed by Int, and an index defaulting to 0.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfo

class PresetChangeRequest(val changePresetRequestTag: PresetChangeType, val requestPresetInfosMap: HashMap<Int, ThermometryPresetInfo>, val index: Int = 0)
