/*
 * Holds two fixed integer identifiers as compile-time constants, referenced by name.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids.
 */
public final class ThemeResIds {
    public final static int primaryColorId = 2131034156;
    public final static int accentColorId = 2131034625;
}
