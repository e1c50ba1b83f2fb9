/*
 * Sorts presets in ascending order by the id of each preset's first thermalRange entry.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetInfo2

class ByFirstItemComparator : Comparator<ThermometryPresetInfo2?> {
    override fun compare(o1: ThermometryPresetInfo2?, o2: ThermometryPresetInfo2?): Int {
        // A null argument throws through !!, and an empty thermalRange throws on index 0.
        return compareValues(o1!!.thermalRange[0].id, o2!!.thermalRange[0].id)
    }
}
