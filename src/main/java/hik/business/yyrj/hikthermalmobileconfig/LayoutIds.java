/*
 * Declares one public integer constant, LayoutIds.layoutId, fixed at compile time.
 */
package hik.business.yyrj.hikthermalmobileconfig;

public final class LayoutIds {
    public static final int layoutId = 2130903428;
}
