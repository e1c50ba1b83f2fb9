/*
 * Holds one thermal picture's measuring points and boxes in two mutable lists; points and boxes
 * return those same lists, so a change made through either name is seen through both.
 */
package hik.common.yyrj.businesscommon.thermometry

/**
 * The measuring rules read from a thermal picture: its points (in view pixels) and its boxes.
 * points and boxes are other names for pointList and boxList.
 */
class TempRuleList(
    val pointList: MutableList<PointViewPosition>,
    val boxList: MutableList<ThermometryBox>
) {
    val points: MutableList<PointViewPosition> get() = pointList
    val boxes: MutableList<ThermometryBox> get() = boxList
}
