/*
 * Three horizontal choices: left, right, or no direction.
 */
package hik.business.yyrj.offlinethermal.widget

enum class Direction {
    LEFT,
    RIGHT,
    NONE
}
