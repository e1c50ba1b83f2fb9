/*
 * Enumerates three navigation targets: on-back-pressed, current and next.
 */
package hik.business.yyrj.hikthermalmobileconfig.navigation

enum class NavigationTarget {
    ONBACKPRESSED,
    CURRENT,
    NEXT
}
