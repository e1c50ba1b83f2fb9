/*
 * Holds two fixed integer identifiers as compile-time constants, referenced by name.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids.
 */
public final class StyleResIds {
    public final static int primaryStyleId = 2131100015;
    public final static int accentStyleId = 2131100307;
}
