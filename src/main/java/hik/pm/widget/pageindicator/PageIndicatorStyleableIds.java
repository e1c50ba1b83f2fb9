/*
 * Gives the page indicator's styleable array and attribute indices stable names: attrs is the
 * array to pass to obtainStyledAttributes, and each int is an index into the TypedArray it
 * returns.
 */
package hik.pm.widget.pageindicator;

/**
 * Resource ids (styleable attributes) used by this module, pointing at the generated R.
 */
public final class PageIndicatorStyleableIds {
    public static final int[] attrs = R.styleable.PageIndicatorsView;
    public static final int itemCount = R.styleable.PageIndicatorsView_itemCount;
    public static final int itemDrawable = R.styleable.PageIndicatorsView_itemDrawable;
    public static final int multiSelectable = R.styleable.PageIndicatorsView_multiSelectable;
    public static final int selectIndex = R.styleable.PageIndicatorsView_selectIndex;

    private PageIndicatorStyleableIds() {
    }
}
