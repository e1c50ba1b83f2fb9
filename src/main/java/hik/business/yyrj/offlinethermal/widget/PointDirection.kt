/*
 * Three values; Left and Right name layouts, None names none.
 */
package hik.business.yyrj.offlinethermal.widget

/** Which way a ThermalPointView lays out its label and delete button; None keeps the last one. */
enum class PointDirection {
    None,
    Left,
    Right
}
