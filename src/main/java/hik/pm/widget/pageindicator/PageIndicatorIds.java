/*
 * Gives the indicator views the R ids of an item's root layout and its page-number text.
 */
package hik.pm.widget.pageindicator;

public final class PageIndicatorIds {
    public static final int rootLayoutId = hik.pm.widget.pageindicator.R.id.pageindicator_item_root;
    public static final int pageNumberId = hik.pm.widget.pageindicator.R.id.page_number;
}
