/*
 * Marks which side was touched: left, right, or none.
 */
package hik.bussiness.yyrj.mobilethermal.widget

enum class TouchSide {
  Left, Right, None
}
