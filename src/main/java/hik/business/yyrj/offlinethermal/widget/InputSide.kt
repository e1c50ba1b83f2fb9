/*
 * Three-valued marker naming a left side, a right side or neither.
 */
package hik.business.yyrj.offlinethermal.widget

enum class InputSide{
    Left, Right, None
}
