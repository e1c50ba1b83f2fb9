/*
 * Groups four fixed integer identifiers as compile-time constants, so callers refer to them by
 * name and the values are inlined at each use.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids.
 */
public final class StringResIds {
    public static final int titleStringId = 2131820553;
    public static final int messageStringId = 2131820622;
    public static final int confirmStringId = 2131820744;
    public static final int cancelStringId = 2131821201;
}
