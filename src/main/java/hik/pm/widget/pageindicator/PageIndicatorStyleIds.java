/*
 * Holds the theme style id that the indicator view applies to its context and reads its attributes
 * with.
 */
package hik.pm.widget.pageindicator;

public final class PageIndicatorStyleIds {
    public static final int itemThemeStyle = 2131887172;
}
