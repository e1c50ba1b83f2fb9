/*
 * Holds the layout resource id that each indicator item inflates into itself.
 */
package hik.pm.widget.pageindicator;

public final class PageIndicatorLayoutIds {
    public static final int itemLayout = 2131427663;
}
